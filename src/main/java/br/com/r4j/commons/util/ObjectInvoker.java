/*
 * Invokes public methods of one object by name through reflection. Only methods whose parameter
 * types exactly equal the class array given at construction are available. The constructor scans
 * getMethods once and maps each matching name to its Method. invoke looks the name up in that map,
 * calls the method on the held object and stores the result for getReturnValue.
 */
package br.com.r4j.commons.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class ObjectInvoker
{
  private Class   clsToHandle         = null;
	private Class[] arrayClassParams    = null;
	private Object[]	arrayObjectParams	  = null;
	private HashMap mapMethodName2MethodImpl = null;	
	private Object	objInstance				  = null;
	private Object 	objReturnValue 			= null;
	private boolean isReturnValueVoid   = false;

	public ObjectInvoker(Object objToHandle, Class[] arrayClassParams)										
	{			
		objInstance 	 	= objToHandle;
		clsToHandle      = objToHandle.getClass();
		this.arrayClassParams = arrayClassParams;
		arrayObjectParams = new Object[arrayClassParams.length];
		mapMethodName2MethodImpl = new HashMap();
		try
		{
		  Method[] arrayAllMethods = clsToHandle.getMethods();
		  for (int itMethods=0; itMethods<arrayAllMethods.length; itMethods++)
      {
        Method methodTmp = arrayAllMethods[itMethods];
        if (methodTmp.getReturnType().equals(void.class))
        {
          isReturnValueVoid = true;
        }
        Class[] arrayParamClassesTmp = methodTmp.getParameterTypes();
        int modifier = methodTmp.getModifiers();
        if (Modifier.isPublic(modifier) && equals(arrayParamClassesTmp,arrayClassParams))
        {
          mapMethodName2MethodImpl.put(methodTmp.getName(), methodTmp);
        }
      }			
		}
		catch (Exception e)
		{
		  e.printStackTrace();
		}
	}		
	
	public boolean invoke(String strMethodName, Object[] arrayParams)
	{
		try
		{
			if (mapMethodName2MethodImpl.containsKey(strMethodName))
      {
        Method method = (Method) mapMethodName2MethodImpl.get(strMethodName);  
			  // Any reflection failure, including an exception thrown by the target method, is
			  // printed and reported as false, and the previous return value stays in place.
			  objReturnValue = method.invoke(objInstance, arrayParams);
  			return true;
      }
      else
      {
        objReturnValue = null;
        return false;
      }  
		}
		catch (Exception e)
		{
      e.printStackTrace();
      return false;
		}
	}
	
	public Object getReturnValue()
	{
	  return objReturnValue;
	}
	
	private boolean equals(Object[] anArrays1, Object[] anArrays2)
	{
	  if (anArrays1.length != anArrays2.length)
	  {
	    return false;
	  }  
    
    // The pre-increment loop visits indices 0 to length-1. Elements are compared with equals, so
    // each Class must match exactly, not by subtype.
    for (int i=-1; ++i<anArrays1.length;)
    {
      if (!anArrays1[i].equals(anArrays2[i]))
      {
        return false;
      }
    }  
    return true;
  }	
}
