/*
 * Runs a script or command through a shell. It uses cmd.exe when the os.name property contains
 * "window" and bash otherwise. Each run overload builds the argument array with the shell first.
 * runInternal then starts the process and two daemon threads that pump its stdout and stderr into
 * output streams. Any stream not set beforehand is opened as a file, by default under
 * java.home/lib. kill stops both pumps and closes both streams.
 */
package br.com.r4j.commons.util;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class ScriptRunner
{
	private String[] arrayStrArgs = null;
	private Process  myProc       = null;
	private String   strShellName = null;
	private OutputStream outStrmSDTOut = null;
	private OutputStream outStrmSDTErr = null;	
  private String strOutStrmSDTOutDefaultFileName = "";
  private String strOutStrmSDTErrDefaultFileName = "";
	
	private FilePump myPumpSTDOut = null;
	private FilePump myPumpSTDErr = null;
	
	public ScriptRunner()
	{
	  String osName = System.getProperty("os.name");	
	  if (osName == null)
	  {
	  	// A missing os.name is treated as non-Windows, which selects bash.
	  	osName = "linux";
	  }
	  
	  strShellName = (osName.toLowerCase().indexOf("window") == -1) ? "bash" : "cmd.exe";
	  
	  strOutStrmSDTOutDefaultFileName = System.getProperty("java.home")+"/lib/"+"br.com.spectrum.util.ScriptRunner.out";
	  strOutStrmSDTErrDefaultFileName = System.getProperty("java.home")+"/lib/"+"br.com.spectrum.util.ScriptRunner."+"err";
	}
	
	/**
	 * A file name only takes effect if it is set before the first run that finds the matching
	 * stream null. Once opened, the stream field is kept for later runs, and streams passed to the
	 * setters below take priority over file names.
	 */
	public void setStdOutFileName(String fileName)
	{
	  strOutStrmSDTOutDefaultFileName = fileName;
	}
	
	public void setStdErrFileName(String fileName)
	{
	  strOutStrmSDTErrDefaultFileName = fileName;
	}
	
	public void setOutputStdOutStream(OutputStream outStrm)
	{
		outStrmSDTOut = outStrm;
	}

	public void setOutputStdErrStream(OutputStream outStrm)
	{
		outStrmSDTErr = outStrm;
	}
	
	public int run(String strScriptName)
	{
		arrayStrArgs = new String[2];
		arrayStrArgs[0] = strShellName;
		arrayStrArgs[1] = strScriptName;
		return runInternal();
	}	

	public int run(String strScriptName, String[] args)
	{
		// Slots 0 and 1 are filled after the copy, so args {a, b} give {shell, script, a, b}.
		arrayStrArgs = new String[args.length+2];
		for (int i=0; i<args.length; i++)
		{
			arrayStrArgs[i+2] = args[i];
		}	
		arrayStrArgs[0] = strShellName;
		arrayStrArgs[1] = strScriptName;
		return runInternal();
	}	
	
	public int run(String[] args)
	{
		// With no script name, the caller's args follow the shell directly, so {x} gives {shell,
		// x}.
		arrayStrArgs = new String[args.length+1];
		for (int i=0; i<args.length; i++)
		{
			arrayStrArgs[i+1] = args[i];
		}	
		arrayStrArgs[0] = strShellName;
		return runInternal();
	}	
	
	private int runInternal()
	{
		try
		{
			if (outStrmSDTErr == null)
			{
				outStrmSDTErr = new FileOutputStream(strOutStrmSDTErrDefaultFileName);
			}

			if (outStrmSDTOut == null)
			{
				outStrmSDTOut = new FileOutputStream(strOutStrmSDTOutDefaultFileName);
			}
			
			myProc = Runtime.getRuntime().exec(arrayStrArgs);

			
			myPumpSTDOut = new FilePump( myProc.getInputStream(), outStrmSDTOut );
			Thread threadInput = new Thread( myPumpSTDOut );
  			// Daemon threads do not keep the JVM alive on their own while output is still being
  			// pumped.
  			threadInput.setDaemon( true );
  			
			myPumpSTDErr = new FilePump( myProc.getErrorStream(), outStrmSDTErr );
			Thread threadError = new Thread( myPumpSTDErr );
	        threadError.setDaemon( true );
  			
	        threadInput.start();
	        threadError.start();
			
			// waitFor returns once the process exits; the pumps end at the end of its streams, so
			// joining them waits until the last output has been copied.
			myProc.waitFor();
			threadInput.join();
			threadError.join();
			return myProc.exitValue();
		}
		catch (Exception exp)
		{
			System.err.println("ScriptRunner:run:Exception exp -> "+exp.getMessage());
			exp.printStackTrace();
			// Any failure, including an interrupted wait, is printed and reported as -666 instead
			// of an exit code.
			return -666;
		}
	}
	
    public void kill()
    {
      try
      {
        // Needs a prior run, because before one the pump fields are null and the resulting
        // exception is only printed.
        myPumpSTDOut.kill();
        myPumpSTDErr.kill();
        
        outStrmSDTOut.close();
        outStrmSDTErr.close();
      }
      catch (Exception exp)
      {
      	System.err.println("Excecão em ScriptRunner.kill! "+exp.getClass().getName());
        System.err.println("Excecão em ScriptRunner.kill! "+exp.getMessage());
        exp.printStackTrace();
      }
    }	
	
	public static void main(String[] args)
	{	
		ScriptRunner scrpRunner = new ScriptRunner();
		int retCode; 
		
		if (args.length == 0)
		{
			retCode = scrpRunner.run("java.exe");
		}
		else 
		{
			System.out.println("with args");
			retCode = scrpRunner.run("java.exe",args);
		
		}
		
		System.out.println("scrpRunner.retCode() = "+retCode);
	}	
}
