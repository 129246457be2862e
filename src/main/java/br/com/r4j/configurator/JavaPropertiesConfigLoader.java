/*
 * Loads and stores properties held in a file on the local file system, using java.util.Properties
 * to parse and write it. Every key read is copied as a string into the target PropertiesHolder.
 * canParsePath accepts a path only when the file exists and parses as properties; since
 * Properties.load accepts most text, that mostly means the file exists and can be read.
 */
package br.com.r4j.configurator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

public class JavaPropertiesConfigLoader implements ConfigLoader
{
    public JavaPropertiesConfigLoader()
    {}

    /**
     * Builds a new holder, fills it, and calls finishLoadProperties so the result is complete on
     * its own.
     */
    public PropertiesHolder loadProperties(String aStrPropsFileName) throws ConfiguratorException
    {
        PropertiesHolder propHolderRetVal =  new PropertiesHolder();
        loadProperties(aStrPropsFileName, propHolderRetVal);
        finishLoadProperties(propHolderRetVal);

        return propHolderRetVal;
    }

    /**
     * Nothing to finish, because loadProperties already copies all values into the holder.
     */
    public void finishLoadProperties(PropertiesHolder propHolderParent)
    {
        // doNothing
    }

    public void loadProperties(String aStrPropsFileName, PropertiesHolder propHolderParent)
        throws ConfiguratorException
    {
        File flConfs = new File(aStrPropsFileName);

        // A missing file is reported twice, on standard error and as an exception whose message is
        // the full path text.
        if(!flConfs.exists())
        {
        	System.err.println("Arquivo " + flConfs.getAbsolutePath() + " Não existe!");
            throw new ConfiguratorException("Arquivo " + flConfs.getAbsolutePath() + " Não existe!");
        }
        else
        {
        	System.err.println("Arquivo " + flConfs.getAbsolutePath() + " existe!!!!!!");
        }

        FileInputStream finstrmProps = null;
        Properties propTmp = new Properties();
        try
        {
            finstrmProps = new FileInputStream(flConfs);
            propTmp.load(finstrmProps);
        }
        catch(IOException exp)
        {
        	exp.printStackTrace();
            throw new ConfiguratorException("Problema lendo as propriedades do arquivo passado! IOException: " + exp.getMessage());
        }
        finally
        {
            try
            {
                // The stream is closed in finally so it is released whether or not loading
                // succeeded; a failure to close is only printed, so it does not hide the load
                // result.
                if(finstrmProps != null)
                {
                    finstrmProps.close();
                }
            }
            catch(IOException exp)
            {
            	exp.printStackTrace();
                System.err.println("Não foi possível fechar a Stream aberta para leitura do arquivo: IOException: " + exp.getMessage());
            }
        }

        System.err.println("// Popula o PropertiesHolder.");
        // Copies each parsed key into the given holder, adding to whatever the holder already has.
        Enumeration en = propTmp.keys();
        while(en.hasMoreElements())
        {
            String strKey = (String) en.nextElement();
            propHolderParent.setProperty(strKey, propTmp.getProperty(strKey));
        }

        System.err.println("\n\nend of ConfigLoader.loadProperties");
        return;
    }

    /**
     * Overwrites an existing file with every key of the holder; the file must already exist and be
     * writable, otherwise an exception is thrown before anything is written.
     */
    public void storeProperties(PropertiesHolder aPropHolder, String aStrPropsFileName) throws ConfiguratorException
    {
        File flConfs = new File(aStrPropsFileName);

        if(!flConfs.exists())
        {
            throw new ConfiguratorException("Arquivo " + flConfs.getAbsolutePath() + " Não existe!");
        }

        Properties propTmp = new Properties();
        Iterator it = aPropHolder.keySet().iterator();
        while(it.hasNext())
        {
            String strKey = (String) it.next();
            // Each value is written as its string form.
            propTmp.setProperty(strKey, aPropHolder.getStringProperty(strKey));
        }

        FileOutputStream foutstrmProps = null;
        try
        {
            if(!flConfs.canWrite())
            {
                throw new ConfiguratorException("N`ao foi poss'ivel escrever no arquivo " + flConfs.getAbsolutePath());
            }

            foutstrmProps = new FileOutputStream(flConfs);
            // Properties is unordered, so the keys may be written in a different order from the
            // original file.
            propTmp.store(foutstrmProps, null);
        }
        catch(IOException exp)
        {
        	exp.printStackTrace();
            throw new ConfiguratorException("Problema escrevendo as propriedades para o arquivo passado! IOException: " + exp.getMessage());
        }
        finally
        {
            try
            {
                if(foutstrmProps != null)
                {
                    foutstrmProps.close();
                }
            }
            catch(IOException exp)
            {
            	exp.printStackTrace();
                System.err.println("Não foi possível fechar a Stream aberta para a escrita do arquivo: IOException: " + exp.getMessage());
            }
        }
    }

    public boolean canParsePath(String aStrPropsPathName)
    {
    	System.err.println("public boolean canParsePath(String aStrPropsPathName):begin " + aStrPropsPathName);
        File flConfs = new File(aStrPropsPathName);
        System.err.println("public boolean canParsePath(String aStrPropsPathName):flConfs = " + flConfs.getAbsolutePath());

        // A missing file is declined without trying to read it.
        if(!flConfs.exists())
            return false;

        // Else let's find out
        FileInputStream finstrmProps = null;
        try
        {
            Properties propTmp = new Properties();
            finstrmProps = new FileInputStream(flConfs);
            propTmp.load(finstrmProps);
        }
        catch(Exception exp)
        {
            // Any failure while reading, including a malformed escape in the file, makes the path
            // count as not parseable.
            return false;
        }
        finally
        {
            try
            {
                if(finstrmProps != null)
                {
                    finstrmProps.close();
                }
            }
            catch(IOException exp)
            {}
        }

        return true;
    }

}
