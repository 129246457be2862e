package br.com.r4j.commons.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Implements some useful methods to handle file system.
 * <p>
 * User of this class can get some predefined filters or create others ones.
 * <p>
 * You can get a sub directories list from an given directory or files from 
 * given directory by using an filename expression regular too. 
 * You can get subdirectories of a given directory that really 
 * has some files filtered by an expression regular.
 * You can create or get files and directory contents.
 * <p>
 * When you create a new directory or file, if it has no parent structure, it 
 * will be created.
 */
public final class FileSystem {
    /**
     * These filters keep no state, so one shared instance of each serves every call.
     */
    static private DirAcceptor clsDirAcceptor = new DirAcceptor();
    static private FileAcceptor clsFileAcceptor = new FileAcceptor();
    
    /** 
     * Creates a new instance of FileSystem. 
     */
    private FileSystem() {}
    
    /**
     * Retrieves sub directories for a given root directory.
     * @param root The root the file root or directory to be list or compare.
     * @return An array of {@link File} sub directories.
     */
    static public File[] getSubDirs(File root) {
        return root.listFiles(clsDirAcceptor);
    }

    /**
     * Retrieves files matched by an expression regular for a given root directory.
     * @param root The root the file root or directory 
     * to be list or compare.
     * @param aPattern A String with a pattern used to filtering the files list.
     * @param searchSubDirs Flag to indicate, if true, that 
     * should get files from sub directories recursively.
     * @return An array with objects of {@link File} type.
     * @throws RESyntaxException Regular expression syntax exception.
     */
    static public File[] getFiles(File root, 
                                    String aPattern, 
                                    boolean searchSubDirs) 
        throws RESyntaxException {
            return getFiles(root, new RE(aPattern), searchSubDirs);
    }
    
    /**
     * Retrieves files for a given root directory.
     * @param root The root the file root or directory 
     * to be list or compare.
     * @param searchSubDirs Flag to indicate, if true, that 
     * should get files from sub directories recursively.
     * @return An array with objects of {@link File} type.
     * @throws RESyntaxException Regular expression syntax exception.
     */
    static public File[] getFiles(File root, boolean searchSubDirs)
        throws RESyntaxException {
            return getFiles(root, clsFileAcceptor, searchSubDirs);
    }
    
    /**
     * Retrieves files matched by an expression regular for a given root 
     * directory.
     * @param root The root the file root or directory 
     * to be list or compare.
     * @param anExpReg Expression regular used to filtering files.
     * @param searchSubDirs Flag to indicate, if true, that 
     * should get files from sub directories recursively.
     * @return An array with objects of {@link File} type.
     * @throws RESyntaxException Regular expression syntax exception.
     */
    static public File[] getFiles(File root, 
                                    RE anExpReg, 
                                    boolean searchSubDirs) 
        throws RESyntaxException {
            return getFiles(root, 
                            new FileExpRegAcceptor(anExpReg), 
                            searchSubDirs);
    }
    
    /**
     * Retrieves files accepted by a given filter for a given root 
     * directory.
     * @param root The root the file root or directory 
     * to be list or compare.
     * @param flFilter Filter used to control the retrieves of files.
     * @param searchSubDirs Flag to indicate, if true, that 
     * should get files from sub directories recursively.
     * @return An array with objects of {@link File} type.
     * @throws RESyntaxException Regular expression syntax exception.
     */
    static public File[] getFiles(File root, 
                                    FileFilter flFilter, 
                                    boolean searchSubDirs) 
        throws RESyntaxException {
        // The recursive branch walks breadth-first: files of the root come first, then the files
        // of each directory level in turn. Sizes are summed while walking so the result array is
        // allocated once at its exact length; with 2 files in the root and 3 in one subdirectory,
        // totalSize is 5.
        if ( searchSubDirs ) {
            List listArrayFiles = new ArrayList( 50 );
            List listArrayDirs  = new ArrayList( 50 );
            
            File[] arrayFilesTmp = null;
            File[] arrayDirsTmp = null;
            int i = -1;
            
            int totalSize = 0;
            
            // root must be a readable directory. listFiles returns null for anything else, and
            // .length on that null throws NullPointerException.
            arrayFilesTmp = root.listFiles( flFilter );
            totalSize += arrayFilesTmp.length;
            listArrayFiles.add( arrayFilesTmp );
            listArrayDirs.add( root.listFiles( clsDirAcceptor ) );
            
            while ( listArrayDirs.size() > 0 ) {
                // Removing from the head makes listArrayDirs a FIFO queue, which gives the
                // level-by-level order.
                arrayDirsTmp = (File[]) listArrayDirs.remove( 0 );
                for ( i=-1; ++i<arrayDirsTmp.length; ) {
                    arrayFilesTmp = arrayDirsTmp[i].listFiles(flFilter);
                    // An unreadable subdirectory (listFiles gives null) is skipped.
                    if ( arrayFilesTmp == null ) continue;
                    totalSize += arrayFilesTmp.length;
                    listArrayFiles.add( arrayFilesTmp );
                    // Every subdirectory is queued whatever the filter says, so files are found at
                    // any depth even when a parent directory name would not match.
                    listArrayDirs.add( arrayDirsTmp[i].listFiles(clsDirAcceptor) );
                }
            }
            
            // arrayDirsTmp is reused here as the result array; from this point it holds files, not
            // directories.
            arrayDirsTmp = new File[totalSize];
            
            int offset = 0;
            for ( Iterator it = listArrayFiles.iterator(); it.hasNext(); ) {
                arrayFilesTmp = (File[]) it.next();
                for ( i=-1; ++i<arrayFilesTmp.length; ) {
                    arrayDirsTmp[offset++] = arrayFilesTmp[i];
                }
            }
            
            return arrayDirsTmp;
        }
        return root.listFiles(flFilter);
    }
    
    
    /**
     * Compare sub directories of given root and retrieve tho ones that have files
     * filtered by an expression regular.
     * @param root The root the file root or directory 
     * to be list or compare.
     * @param anExpReg Expression regular to be compare files.
     * @param computeRoot Flag to indicate that must compute too the root.
     * @return An array with objects of {@link File}s.
     * @throws RESyntaxException Regular expression syntax exception.
     */
    static public File[] getSubDirsWithGivenFiles(String root, 
                                                    String anExpReg,
                                                    boolean computeRoot) 
        throws RESyntaxException {
            return getSubDirsWithGivenFiles(new File(root), 
                                            new RE(anExpReg), 
                                            computeRoot);
    }
    
    /**
     * Compare sub directories of given root and retrieve tho ones that have files
     * filtered by an expression regular.
     * @param root The root the file root or directory 
     * to be list or compare.
     * @param anExpReg Expression regular to be compare files.
     * @param computeRoot Flag to indicate that must compute too the root.
     * @return An array with objects of {@link File}s.
     * @throws RESyntaxException Regular expression syntax exception.
     */
    static public File[] getSubDirsWithGivenFiles(File root, 
                                                    String anExpReg,
                                                    boolean computeRoot) 
        throws RESyntaxException {
            return getSubDirsWithGivenFiles(root, 
                                            new RE(anExpReg), 
                                            computeRoot);
    }
    
    /**
     * Compare sub directories of given root and retrieve tho ones that have files
     * filtered by an expression regular.
     * @param root The root the file root or directory 
     * to be list or compare.
     * @param anExpReg Expression regular to be compare files.
     * @param computeRoot Flag to indicate that must compute too the root.
     * @return An array with objects of {@link File}s.
     * @throws RESyntaxException Regular expression syntax exception.
     */
    static public File[] getSubDirsWithGivenFiles(File root, 
                                                    RE anExpReg,
                                                    boolean computeRoot) 
        throws RESyntaxException {
            List listArrayRetDirs = new ArrayList( 50 );
            
            List listArrayDirs    = new ArrayList( 50 );
            
            File[] arrayFlTmp = null;
            File[] arrayDirsTmp = null;
            File[] arrayFlsTmp = null;
            int i = -1;
            
            FileExpRegAcceptor expRegFileFilter = new FileExpRegAcceptor(anExpReg);
            
            // With computeRoot, the root is wrapped in a one-element array so the loop tests the
            // root itself for matching files. Without it, only the descendants of root are tested.
            if (computeRoot) {
                arrayFlTmp = new File[1];
                arrayFlTmp[0] = root;
                
                listArrayDirs.add(arrayFlTmp);
            } else {
                arrayDirsTmp = root.listFiles(clsDirAcceptor);
                listArrayDirs.add(arrayDirsTmp);
            }
            
            while ( listArrayDirs.size() > 0 ) {
                arrayDirsTmp = (File[]) listArrayDirs.remove(0);
                for (i=-1; ++i<arrayDirsTmp.length;) {
                    // The cast picks the FileFilter overload, which also rejects directories whose
                    // names match.
                    arrayFlsTmp = arrayDirsTmp[i].listFiles((FileFilter) expRegFileFilter);
                    // listFiles returns null for an unreadable directory, so that directory is
                    // simply skipped here.
                    if (arrayFlsTmp == null) continue;
                    if (arrayFlsTmp.length > 0) {
                        listArrayRetDirs.add(arrayDirsTmp[i]);
                    }
                    // The walk descends into every directory, matched or not, so a match deep in
                    // the tree is still reported.
                    listArrayDirs.add(arrayDirsTmp[i].listFiles(clsDirAcceptor));
                }
            }
            
            arrayDirsTmp = new File[listArrayRetDirs.size()];
            int offset = 0;
            for ( Iterator it = listArrayRetDirs.iterator(); 
                it.hasNext(); ) {
                arrayDirsTmp[offset++] = (File) it.next();
            }
            
            return arrayDirsTmp;
    }
    
    static public File[] getSubDirs(File root, boolean recursive) {
        if ( recursive ) {
            List listArrayRetDirs = new ArrayList( 50 );
            
            List listArrayDirs    = new ArrayList( 50 );
            
            File[] arrayFilesTmp = null;
            File[] arrayDirsTmp  = null;
            
            int i = -1;
            
            int totalSize = 0;
            
            // The same array goes into both lists: it is kept for the result and also queued for
            // its own children to be listed.
            arrayFilesTmp = root.listFiles(clsDirAcceptor);
            totalSize += arrayFilesTmp.length;
            listArrayRetDirs.add( arrayFilesTmp );
            listArrayDirs.add( arrayFilesTmp );
            
            while ( listArrayDirs.size() > 0 ) {
                arrayDirsTmp = (File[]) listArrayDirs.remove( 0 );
                for ( i=-1; ++i<arrayDirsTmp.length; ) {
                    arrayFilesTmp = arrayDirsTmp[i].listFiles(clsDirAcceptor);
                    if ( arrayFilesTmp == null ) continue;
                    totalSize += arrayFilesTmp.length;
                    listArrayRetDirs.add( arrayFilesTmp );
                    listArrayDirs.add( arrayFilesTmp );
                }
            }
            
            arrayDirsTmp = new File[totalSize];
            int offset = 0;
            for ( Iterator it = listArrayRetDirs.iterator(); 
                    it.hasNext(); ) {
                arrayFilesTmp = (File[]) it.next();
                for ( i=-1; ++i<arrayFilesTmp.length; ) {
                    arrayDirsTmp[offset++] = arrayFilesTmp[i];
                }
            }
            
            return arrayDirsTmp;
        }
        return root.listFiles(clsDirAcceptor);
    }
    
    static public File createFile(File aFile) throws IOException {
        // An existing file is returned as it is, content untouched. Use createNewFile to start
        // from an empty file.
        if ( aFile.exists() ) {
            return aFile;
        }
        // getAbsoluteFile makes sure a bare relative name such as "a.txt" has a parent, namely the
        // working directory, instead of a null parent.
        File parentFile = aFile.getAbsoluteFile().getParentFile();
        if ( !parentFile.exists() ) {
            // The result of mkdirs is not checked. If the parent cannot be made, createNewFile
            // below fails with an IOException.
            parentFile.mkdirs();
        }
        if ( aFile.createNewFile() ) {
            return aFile;
        }
        throw new IOException("Arquivo "+aFile.getAbsolutePath()+" não pode ser criado.");
    }
    
    static public File createFile(String aFileName) throws IOException {
        File aFile = new File(aFileName);
        if ( aFile.exists() ) {
            return aFile;
        }
        File parentFile = aFile.getAbsoluteFile().getParentFile();
        if ( !parentFile.exists() ) {
            parentFile.mkdirs();
        }
        if ( aFile.createNewFile() ) {
            return aFile;
        }
        throw new IOException("Arquivo "+aFile.getAbsolutePath()+" não pode ser criado.");
    }
    
    static public File createNewFile(String aFileName) throws IOException {
        File aFile = new File(aFileName);
        if ( aFile.exists() ) {
            // The existing file is deleted before being created again, so the result is always
            // empty. If the delete fails, createNewFile returns false and the IOException below is
            // thrown.
            aFile.delete();
        }
        File parentFile = aFile.getAbsoluteFile().getParentFile();
        if ( !parentFile.exists() ) {
            parentFile.mkdirs();
        }
        if ( aFile.createNewFile() ) {
            return aFile;
        }
        throw new IOException("Arquivo "+aFile.getAbsolutePath()+" não pode ser criado.");
    }
    
    static public File createNewFile(File aFile) throws IOException {
        // The parent is computed before the delete. Deleting the file does not change which parent
        // directory is created.
        File parentFile = aFile.getAbsoluteFile().getParentFile();
        if ( aFile.exists() ) {
            aFile.delete();
        }
        if ( !parentFile.exists() ) {
            parentFile.mkdirs();
        }
        if ( aFile.createNewFile() ) {
            return aFile;
        }
        throw new IOException("Arquivo "+aFile.getAbsolutePath()+" não pode ser criado.");
    }
    
    static public File createNewDir(File aFile) throws IOException {
        File parentFile = aFile.getAbsoluteFile().getParentFile();
        if ( aFile.exists() ) {
            // File.delete only removes a file or an empty directory. A non-empty directory stays,
            // and mkdir then returns false, which leads to the IOException.
            aFile.delete();
        }
        if ( !parentFile.exists() ) {
            parentFile.mkdirs();
        }
        if ( aFile.mkdir() ) {
            return aFile;
        }
        throw new IOException("Arquivo "+aFile.getAbsolutePath()+" não pode ser criado.");
    }
    
    
    static public void copy(File aFlSrc, File aFlDst) throws IOException {
        if ( !aFlSrc.exists() || !aFlSrc.isFile() || !aFlSrc.canRead()) {
            throw new IOException("Arquivo fonte "+aFlSrc.getAbsolutePath()+" não existe ou não pode ser lido.");
        }
        // A missing destination is created first, so the isFile and canWrite checks below always
        // see an existing path.
        if ( !aFlDst.exists() ) {
            aFlDst = createNewFile(aFlDst);
        }
        if ( !aFlDst.isFile() ) {
            throw new IOException("Arquivo destino "+aFlDst.getAbsolutePath()+" é um diretório.");
        }
        if ( !aFlDst.canWrite() ) {
            throw new IOException("Arquivo destino "+aFlDst.getAbsolutePath()+" não existe.");
        }
        FileInputStream fSrcStrm = null;
        FileOutputStream fDstStrm = null;
        try {
            fSrcStrm = new FileInputStream(aFlSrc);
            // Opening a FileOutputStream truncates an existing destination, so its old content is
            // replaced, not appended to.
            fDstStrm = new FileOutputStream(aFlDst);
            // The buffer is sized once from available(). The loop keeps reading while available()
            // reports more bytes, and writes exactly the number read in each pass.
            byte[] arraBuffer = new byte[fSrcStrm.available()];
            int size = 0;
            while ( fSrcStrm.available() > 0 ) {
                size = fSrcStrm.read(arraBuffer);
                fDstStrm.write(arraBuffer, 0, size);
            }
        } finally {
            if ( fSrcStrm != null ) fSrcStrm.close();
            if ( fDstStrm != null ) fDstStrm.close();
        }
    }
    
    static public void copyContent(File aFlSrc, File aFlDst, boolean copySubDirs) throws IOException {
        System.out.println("begin copyDir");
        if ( !aFlSrc.exists() || !aFlSrc.isDirectory() ) {
            throw new IOException("Diretório fonte "+aFlSrc.getAbsolutePath()+" não existe ou não pode ser lido.");
        }
        if ( !aFlDst.exists() ) {
            aFlDst = createNewDir(aFlDst);
        }
        if ( aFlDst.isFile() ) {
            throw new IOException("Diretório destino "+aFlDst.getAbsolutePath()+" é um arquivo.");
        }
        // Only regular files directly inside aFlSrc are copied here. Subdirectories are handled
        // below through copyDir.
        File[] arrayFiles = aFlSrc.listFiles(clsFileAcceptor);
        int i = -1;
        File fTmp = null;
        System.out.println("begin after tests copyDir: arrayFiles.length = " + arrayFiles.length);
        while ( ++i < arrayFiles.length ) {
            System.out.println("arrayFiles[i] = " + arrayFiles[i].getAbsolutePath());
            fTmp = new File(aFlDst, arrayFiles[i].getName());
            System.out.println("new File(aFlDst, arrayFiles[i].getName()) = " + fTmp.getAbsolutePath());
            copy(arrayFiles[i], fTmp);
        }
        if ( copySubDirs ) {
            File[] arrayDirs = aFlSrc.listFiles(clsDirAcceptor);
            i = -1;
            while ( ++i < arrayDirs.length ) {
                // copyDir creates a directory with the source's own name inside aFlDst. A
                // subdirectory "x" therefore lands at aFlDst/x.
                copyDir(arrayDirs[i], aFlDst);
            }
        }
    }
    
    static public List getFilesList(File aFlSrc, boolean getSubDirs) throws IOException {
        System.out.println("begin getFiles");
        if ( !aFlSrc.exists() || !aFlSrc.isDirectory() ) {
            throw new IOException("Diretório fonte "+aFlSrc.getAbsolutePath()+" não existe ou não pode ser lido.");
        }
        
        List listFiles = new ArrayList();
        List listDirs  = new ArrayList();
        
        int i = -1;
        listDirs.add(aFlSrc);
        File dir = null;
        while (listDirs.size() > 0) {
            // Taking from the tail makes listDirs a stack, so the walk is depth-first. The order
            // of the returned list differs from the array-based getFiles.
            dir = (File) listDirs.remove(listDirs.size()-1);
            File[] arrayFiles = dir.listFiles(clsFileAcceptor);
            // An unreadable subdirectory (listFiles gives null) is skipped.
            if ( arrayFiles == null ) continue;
            for ( i=0; i<arrayFiles.length; i++ ) {
                listFiles.add(arrayFiles[i]);
            }
            // With getSubDirs false, only the files directly inside aFlSrc are returned.
            if ( getSubDirs ) {
                File[] arrayDirs = dir.listFiles(clsDirAcceptor);
                for ( i=0; i<arrayDirs.length; i++ ) {
                    listDirs.add(arrayDirs[i]);
                }
            }
        }
        return listFiles;
    }
    
    static public List getFilesList(File aFlSrc,
                                    FileFilter aFilter,
                                    boolean getSubDirs) throws IOException {
        System.out.println("begin getFiles");
        if ( !aFlSrc.exists() || !aFlSrc.isDirectory() ) {
            throw new IOException("Diretório fonte "+aFlSrc.getAbsolutePath()+" não existe ou não pode ser lido.");
        }
        
        List listFiles = new ArrayList();
        List listDirs  = new ArrayList();
        
        int i = -1;
        listDirs.add(aFlSrc);
        File dir = null;
        while (listDirs.size() > 0) {
            dir = (File) listDirs.remove(listDirs.size()-1);
            // aFilter decides which entries are returned. Subdirectories are still found with the
            // directory filter, so the filter does not stop the descent.
            File[] arrayFiles = dir.listFiles(aFilter);
            if ( arrayFiles == null ) continue;
            for ( i=0; i<arrayFiles.length; i++ ) {
                listFiles.add(arrayFiles[i]);
            }
            if ( getSubDirs ) {
                File[] arrayDirs = dir.listFiles(clsDirAcceptor);
                for ( i=0; i<arrayDirs.length; i++ ) {
                    listDirs.add(arrayDirs[i]);
                }
            }
        }
        return listFiles;
    }
    
    static public void copyDir(File aFlSrc, File aFlDst) throws IOException {
        System.out.println("begin copyDir");
        if ( !aFlSrc.exists() || !aFlSrc.isDirectory() ) {
            throw new IOException("Diretório fonte "+aFlSrc.getAbsolutePath()+" não existe ou não pode ser lido.");
        }
        if ( !aFlDst.exists() ) {
            aFlDst = createNewDir(aFlDst);
        }
        if ( aFlDst.isFile() ) {
            throw new IOException("Diretório destino "+aFlDst.getAbsolutePath()+" é um arquivo.");
        }
        // The copy goes into a new directory named after the source, created inside aFlDst. mkdir
        // fails if that directory already exists, so copying twice into the same place throws
        // here.
        File flDstDir = new File(aFlDst, aFlSrc.getName());
        if ( !flDstDir.mkdir() ) {
            throw new IOException("Não foi possível cirar o diretório de destino!");
        }
        System.out.println("flDstDir = " + flDstDir.getAbsolutePath());
        copyContent(aFlSrc, flDstDir, true);
    }
    
    static public void copyReplacing(File aFlSrc, 
                                     File aFlDst,
                                     RE anExpReg,
                                     String aStrToSubst) 
        throws IOException,
               RESyntaxException {
        if ( !aFlSrc.exists() || !aFlSrc.isFile() || !aFlSrc.canRead()) {
            throw new IOException("Arquivo fonte "+aFlSrc.getAbsolutePath()+" não existe ou não pode ser lido.");
        }
        if ( !aFlDst.exists() ) {
            aFlDst = createNewFile(aFlDst);
        }
        if ( !aFlDst.isFile() ) {
            throw new IOException("Arquivo destino "+aFlDst.getAbsolutePath()+" é um diretório.");
        }
        if ( !aFlDst.canWrite() ) {
            throw new IOException("Arquivo destino "+aFlDst.getAbsolutePath()+" não existe.");
        }
        FileInputStream fSrcStrm = null;
        FileOutputStream fDstStrm = null;
        int i = 0, size = 0;
        String strTmp;
        try {
            fSrcStrm = new FileInputStream(aFlSrc);
            fDstStrm = new FileOutputStream(aFlDst);
            List list = new ArrayList();
            int totalSize = 0;
            // The whole source is read into memory in chunks sized by available(), then joined
            // into one array so the pattern can match across chunk borders.
            while ( fSrcStrm.available() > 0 ) {
                byte[] array = new byte[fSrcStrm.available()];
                size = array.length;
                totalSize += size;
                list.add(array);
                fSrcStrm.read(array);
            }
            byte[] arrayTotal = new byte[totalSize];
            i = 0;
            for ( Iterator it = list.iterator();
                  i<totalSize; ) {      
                byte[] array = (byte[]) it.next();
                for (int j=-1; ++j<array.length; ) {
                    arrayTotal[i++] = array[j];
                }
            }
            // Decoding here and getBytes below both use the platform default charset. Files in
            // another encoding can change when they are written back.
            strTmp = new String( arrayTotal );
            // RE.subst replaces every match by default, not only the first.
            strTmp = anExpReg.subst( strTmp, aStrToSubst );
            fDstStrm.write(strTmp.getBytes());
        } finally {
            if ( fSrcStrm != null ) fSrcStrm.close();
            if ( fDstStrm != null ) fDstStrm.close();
        }
    }
    
    static public List findTokens( File aFlSrc,
                                   RE anExpReg ) 
        throws IOException,
               RESyntaxException {
        if ( !aFlSrc.exists() || !aFlSrc.isFile() || !aFlSrc.canRead()) {
            throw new IOException("Arquivo fonte "+aFlSrc.getAbsolutePath()+" não existe ou não pode ser lido.");
        }
        List listRetVal = new ArrayList();
        FileInputStream fSrcStrm = null;
        String strTmp;
        int matchIndex = 0;
        try {
            fSrcStrm = new FileInputStream(aFlSrc);
            // The file is decoded with the platform default charset before matching.
            byte[] arrayTotal = getContent(fSrcStrm);
            strTmp = new String( arrayTotal );
            while ( strTmp.length() > matchIndex &&
                    anExpReg.match( strTmp, matchIndex ) ) {
                // getParen(0) is the whole match. The search then restarts at the end of that
                // match, so matches never overlap; after an empty match it restarts one character
                // on.
                listRetVal.add( anExpReg.getParen(0) );
                matchIndex = anExpReg.getParenEnd(0);
                if ( anExpReg.getParenStart(0) == matchIndex ) matchIndex++;
            }
        } finally {
            if ( fSrcStrm != null ) fSrcStrm.close();
        }
        return listRetVal;
    }
    
    static public boolean containsToken( File aFlSrc,
                                         RE anExpReg ) 
        throws IOException,
               RESyntaxException {
            return containsToken( aFlSrc, anExpReg, true );
    }
    
    static public boolean containsToken( File aFlSrc,
                                         RE anExpReg,
                                         boolean bCaseSensitive ) 
        throws IOException,
               RESyntaxException {
            if ( !aFlSrc.exists() || !aFlSrc.isFile() || !aFlSrc.canRead()) {
                throw new IOException("Arquivo fonte "+aFlSrc.getAbsolutePath()+" não existe ou não pode ser lido.");
            }
            FileInputStream fSrcStrm = null;
            try {
                fSrcStrm = new FileInputStream(aFlSrc);
                if ( bCaseSensitive ) {
                    return anExpReg.match( new String( getContent(fSrcStrm) ) );
                } else {
                    return new RE( anExpReg.getProgram(), anExpReg.getMatchFlags() | RE.MATCH_CASEINDEPENDENT ).match( new String( getContent(fSrcStrm) ) );
                }
            } finally {
                if ( fSrcStrm != null ) fSrcStrm.close();
            }
    }
    
    /**
     * Reads until available() reports zero and returns the bytes read. The stream is not closed
     * here; that stays with the caller.
     */
    static public byte[] getContent( InputStream in ) throws IOException {
        List list = new ArrayList();
        int totalSize = 0;
        while ( in.available() > 0 ) {
            byte[] array = new byte[in.available()];
            int size = array.length;
            totalSize += size;
            list.add(array);
            in.read(array);
        }
        byte[] arrayTotal = new byte[totalSize];
        int i = 0;
        for ( Iterator it = list.iterator();
              i<totalSize; ) {      
            byte[] array = (byte[]) it.next();
            for (int j=-1; ++j<array.length; ) {
                arrayTotal[i++] = array[j];
            }
        }
        return arrayTotal;
    }
    
    static public void copyReplacing(File aFlSrc, 
                                     File aFlDst,
                                     String anExpReg,
                                     String aStrToSubst) 
    throws IOException,
           RESyntaxException {
        copyReplacing(aFlSrc, aFlDst, new RE(anExpReg), aStrToSubst);
    }
    
    static public void copyContent(File aFlSrc, 
                                     File aFlDst, 
                                     FileFilter aFilter, 
                                     boolean copySubDirs) throws IOException {
            if ( !aFlSrc.exists() || !aFlSrc.isDirectory() ) {
                throw new IOException("Diretório fonte "+aFlSrc.getAbsolutePath()+" não existe ou não pode ser lido.");
            }
            if ( !aFlDst.exists() ) {
                aFlDst = createNewDir(aFlDst);
            }
            if ( aFlDst.isFile() ) {
                throw new IOException("Diretório destino "+aFlDst.getAbsolutePath()+" é um arquivo.");
            }
            File[] arrayFiles = aFlSrc.listFiles(aFilter);
            int i = -1;
            File fTmp = null;
            while ( ++i < arrayFiles.length ) {
                // The filter may accept directories; they are skipped here so that only files are
                // copied at this level.
                if ( arrayFiles[i].isDirectory() ) continue;
                fTmp = new File( aFlDst, arrayFiles[i].getName() );
                copy( arrayFiles[i], fTmp );
            }
            if ( copySubDirs ) {
                File[] arrayDirs = aFlSrc.listFiles(clsDirAcceptor);
                i = -1;
                while ( ++i < arrayDirs.length ) {
                    // Subdirectories are recreated under the same name in the destination, and the
                    // same filter is applied at every depth. Directories are chosen by the
                    // directory filter, not by aFilter.
                    copyContent(arrayDirs[i], new File(aFlDst, arrayDirs[i].getName()), aFilter, copySubDirs);
                }
            }
    }
    
    /**
     * Filter just directories.
     */
    static public class DirAcceptor implements FileFilter {
        public boolean accept(File pathname) {
            return pathname.isDirectory();
        }
    }
    
    /**
     * Filter just files.
     */
    static public class FileAcceptor implements FileFilter {
        public boolean accept(File pathname) {
            return !pathname.isDirectory();
        }
    }
    
    /**
     * Filter for names matching a regular expression. 
     */
    static public class ExpRegAcceptor implements FilenameFilter, FileFilter {
        private RE myRegExp = null;
        public ExpRegAcceptor( String anExpReg ) throws RESyntaxException {
            this.myRegExp = new RE( anExpReg );
        }
        public ExpRegAcceptor( RE anExpReg ) {
            this.myRegExp = anExpReg;
        }
        public boolean accept( File dir, String name ) {
            return this.myRegExp.match(name);
        }
        public boolean accept( File pathname ) {
            return this.myRegExp.match(pathname.getName());
        }
    }
    
    /**
     * Filter for files (not directories) whose names match a regular expression. 
     */
    static public class FileExpRegAcceptor implements FilenameFilter, FileFilter {
        private RE myRegExp = null;
        public FileExpRegAcceptor( String anExpReg ) throws RESyntaxException {
            this.myRegExp = new RE( anExpReg );
        }
        public FileExpRegAcceptor( RE anExpReg ) {
            this.myRegExp = anExpReg;
        }
        /**
         * The name-only form cannot tell a directory apart, so through a FilenameFilter this
         * accepts matching directories as well.
         */
        public boolean accept( File dir, String name ) {
            return this.myRegExp.match(name);
        }
        public boolean accept( File pathname ) {
            return !pathname.isDirectory() && this.myRegExp.match(pathname.getName());
        }
    }
    
    /**
     * Filter for directories whose names match a regular expression. 
     */
    static public class DirExpRegAcceptor implements FileFilter {
        private RE myRegExp = null;
        public DirExpRegAcceptor( String anExpReg ) throws RESyntaxException {
            this.myRegExp = new RE( anExpReg );
        }
        public DirExpRegAcceptor( RE anExpReg ) {
            this.myRegExp = anExpReg;
        }
        public boolean accept( File pathname ) {
            return pathname.isDirectory() && this.myRegExp.match(pathname.getName());
        }
    }
    
    
    /**
     * Filter for names equal to a given name. 
     */
    static public class ExactNameAcceptor implements FilenameFilter, FileFilter {
        private String myName = null;
        public ExactNameAcceptor( String aName ) {
            this.myName = aName;
        }
        public boolean accept( File dir, String name ) {
            return this.myName.equals(name);
        }
        public boolean accept( File pathname ) {
            return this.myName.equals(pathname.getName());
        }
    }
    
    
    static public class ExtFileNameFilter implements FilenameFilter, FileFilter {
        private String strEnding = null;
        /**
         * The extension is normalised to start with a dot: "txt" and ".txt" both become ".txt".
         * Matching is case-sensitive.
         */
        public ExtFileNameFilter(String a) { 
            if (a.startsWith(".")) {
                this.strEnding = a;
            } else {
                this.strEnding = "." + a;
            }
        }
        public boolean accept(File dir, String name) { 
            return name.endsWith(this.strEnding); 
        }
        public boolean accept(File pathname) { 
            return pathname.getName().endsWith(this.strEnding); 
        }
    }
    
    /**
     * Accepts files whose name, with or without its extension, is in a given set of names.
     */
    static public class ListNamesAcceptor implements FileFilter {
        private Set setNames = null;
        
        public ListNamesAcceptor(List aListName) {
            // The capacity is twice the list size, and duplicate names in the list collapse into
            // one entry.
            this.setNames = new HashSet((aListName.size())*2, 0.55f);
            this.setNames.addAll(aListName);
            this.setNames.iterator();
        }
        
        public ListNamesAcceptor(Set aSetName) {
            // The given set is used directly, so later changes to it also change what is accepted.
            this.setNames = aSetName;
        }
        
        public boolean accept(File pathname) {
            String strFileName = pathname.getName();
            if ( this.setNames.contains(strFileName) ) {
                return true;
            }
            // Only the last extension is stripped: "a.tar.gz" is tried as "a.tar", never as "a".
            if ( strFileName.lastIndexOf(".") != -1 ) {
                strFileName = strFileName.substring(0,strFileName.lastIndexOf("."));
                // Each stripped name is printed to standard error, tab-separated, with no newline.
                System.err.print("\t"+strFileName);
                if ( this.setNames.contains(strFileName) ) {
                    return true;
                }
            }
            return false;
        }
        
    }
    
    
    /**
     * Copies a source file replacing "public" with "private".
     */
    static public void main(String[] args) {
        // These paths are relative to the working directory the program is started from.
        File fSrcTmp = new File( "./rob/util/FileSystem.java" );
        File fDstTmp = new File( "./rob/util/copy of FileSystem.java" );
        try {
            FileSystem.copyReplacing( fSrcTmp, fDstTmp,
                                      "public", "private" );
        } catch ( Exception e ) {
            System.out.println( "Exception e = " + e );
            e.printStackTrace();
        }
    }
 
}
