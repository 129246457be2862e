/*
 * Decides which files a Swing file chooser lists by matching the end of each name against a dot
 * plus each given extension, ignoring case, and supplies the chooser's description text. Accepting
 * every directory lets the user still browse into folders.
 */
package br.com.r4j.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro do seletor de arquivos: aceita diretorios e arquivos com uma das extensoes dadas.
 */
public class FileFilters extends FileFilter
{
    private String[] arrayExtensions = null;
    private String strDescription = null;

    public FileFilters(String extension)
    {
        // With only an extension given, the extension itself serves as the description.
        this(new String[] {extension}, extension);
    }

    public FileFilters(String extension, String description)
    {
        this(new String[] {extension}, description);
    }

    public FileFilters(String[] extensions, String description)
    {
        arrayExtensions = extensions;
        strDescription = description;
    }

    public boolean accept(File f)
    {
        if(f.isDirectory())
            return true;
        String strName = f.getName().toLowerCase();
        for(int i=-1; ++i < arrayExtensions.length;)
        {
            // Both sides are lowercased and a dot is prefixed, so "Map.PNG" matches "png" but
            // "file.apng" does not.
            if(strName.endsWith("." + arrayExtensions[i].toLowerCase()))
                return true;
        }
        return false;
    }

    public String getDescription()
    {
        return strDescription;
    }
}
