package br.com.r4j.commons.util;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies bytes from an input stream to an output stream on its own thread until the end of the
 * input or until kill() is called.
 */
class FilePump implements Runnable
{
    private InputStream     myInputStream   = null;
    private OutputStream    myOutputStream  = null;
    private volatile boolean bKill          = false;
    private volatile boolean bKilled        = false;

    public FilePump( InputStream inStr, OutputStream outStr)
    {
        this.myInputStream = inStr;
        this.myOutputStream = outStr;
        this.bKill = false;
    }

    /**
     * Sets the stop flag, then polls every 20 ms until run() reports that it has ended. This never
     * returns if run() was never started.
     */
    public void kill()
    {
        this.bKill = true;
        try
        {
        // Aguarda o loop morrer
            while (!this.bKilled)
            {
                // sleep is static; it always pauses the calling thread.
                Thread.currentThread().sleep( 20 );
            }
        }
        catch( InterruptedException exp )
        {
            System.err.println("Excecão em FilePump.kill! " + exp.getClass().getName() );
            System.err.println("Excecão em FilePump.kill! " + exp.getMessage() );
            exp.printStackTrace();
        }
    }

    public void run()
    {
        byte[]  bTmp    = new byte[500];
        int     iRetVal = 0;

        try
        {
        // evitar uma mortezinha chata por aí...
            Thread.currentThread().sleep( 20 );
        }
        catch( Exception exp )
        {}

        // The stop flag is only checked after the inner loop ends, that is, after a read returns 0
        // or less or an exception occurs; the end of the input (-1) and a failing input end the
        // loop too.
        while (!this.bKill && iRetVal != -1)
        {
            try
            {
                do
                {
                    iRetVal = this.myInputStream.read(bTmp);
                    if (iRetVal > 0)
                    {
                        this.myOutputStream.write(bTmp, 0, iRetVal);
                    }
                    // Pauses 20 ms after every read, including reads that returned data, which
                    // caps the throughput.
                    Thread.currentThread().sleep( 20 );
                }
                while (iRetVal>0);
            }
            catch( Exception exp )
            {
                System.err.println("Excecão em DummyPump! " + exp.getClass().getName() );
                System.err.println("Excecão em DummyPump! " + exp.getMessage() );
                exp.printStackTrace();
                iRetVal = -1;
            }
        }
        
        // Signals kill() that the loop has ended.
        this.bKilled = true;
    }

    public void terminate()
    {
        try
        {
            // The stream reference is cleared before kill(); the next read in run() then throws
            // and is caught by its catch block.
            this.myInputStream = null;
            if (!this.bKill)
                this.kill();
        }
        catch( Exception exp )
        {}
    }
}
