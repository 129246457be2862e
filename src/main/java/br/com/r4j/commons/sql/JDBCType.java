/*
 * A portable column type, made of a type name, a parameter string and a size. Only the name and
 * the parameters take part in equality. The hash is cached and is recomputed whenever the
 * parameters change, so two types with equal names and equal parameters hash alike.
 */
package br.com.r4j.commons.sql;

public class JDBCType 
{
	public static String TYPE_BOOLEAN="boolean";
	public static String TYPE_BLOB="blob";
	public static String TYPE_BYTE="byte";
	public static String TYPE_CHAR="char";
	public static String TYPE_CLOB="clob";
	public static String TYPE_DATE="date";
	public static String TYPE_DECIMAL="decimal";
	public static String TYPE_DOUBLE="double";
	public static String TYPE_FLOAT="float";
	public static String TYPE_INTEGER="integer";
	public static String TYPE_LONG="long";
	public static String TYPE_SMALLINT="smallint";
	public static String TYPE_TIME="time";
	public static String TYPE_TIMESTAMP="timestamp";
	public static String TYPE_VARCHAR="varchar";

	/**
	 * Maps each of the fifteen TYPE_ names to 1 through 15 in declaration order; any other name,
	 * including null, gives 0.
	 */
	public static int getHashCode(String aStr)
	{
		if(TYPE_BOOLEAN.equals(aStr))
			return 1;
		if(TYPE_BLOB.equals(aStr))
			return 2;
		if(TYPE_BYTE.equals(aStr))
			return 3;
		if(TYPE_CHAR.equals(aStr))
			return 4;
		if(TYPE_CLOB.equals(aStr))
			return 5;
		if(TYPE_DATE.equals(aStr))
			return 6;
		if(TYPE_DECIMAL.equals(aStr))
			return 7;
		if(TYPE_DOUBLE.equals(aStr))
			return 8;
		if(TYPE_FLOAT.equals(aStr))
			return 9;
		if(TYPE_INTEGER.equals(aStr))
			return 10;
		if(TYPE_LONG.equals(aStr))
			return 11;
		if(TYPE_SMALLINT.equals(aStr))
			return 12;
		if(TYPE_TIME.equals(aStr))
			return 13;
		if(TYPE_TIMESTAMP.equals(aStr))
			return 14;
		if(TYPE_VARCHAR.equals(aStr))
			return 15;
		return 0;
	}
	
	public static final int CUSTOM_TYPE_HASH_CODE_OFFSET=16;
	
	public static final int PARAMETER_HASH_CODE_OFFSET=0x1E;

	/**
	 * A non-empty parameter string adds 0x1E plus its length to the base code. For example,
	 * varchar with "(20)" gives 15+30+4=49. A null or empty string leaves the base code unchanged.
	 */
	public static int getHashCode(String aStrType,String aStrParam)
	{
		if(aStrParam==null || aStrParam.equals(""))
			return getHashCode(aStrType);

		return getHashCode(aStrType)+PARAMETER_HASH_CODE_OFFSET+aStrParam.length();
	}

	/**
	 * Only lower-cases the name; a null argument throws NullPointerException.
	 */
	public static String getType(String aStr)
	{
		return aStr.toLowerCase();
	}

	private String strTypeName=null;
	
	private String strParameters=null;
	
	private int size=-1;
	
	/**
	 * Cached result of getHashCode(name, parameters), kept in step by the constructor and by
	 * setParameters.
	 */
	private int hashCode=-1;

	public JDBCType(String strType)
	{
		this(strType,"");
	}

	public JDBCType(String strType,String strParamaters)
	{
		this(strType,-1,strParamaters);
	}

	public JDBCType(String strType,int size,String strParameters)
	{
		strTypeName=strType;
		this.size=size;
		// Null parameters become "" so that equals and hashing compare a real string.
		this.strParameters=strParameters==null?"":strParameters;
		hashCode=JDBCType.getHashCode(strTypeName,this.strParameters);
	}

	public String getType()
	{
		return strTypeName;
	}

	public String getParameters()
	{
		return strParameters;
	}

	public int getSize()
	{
		return size;
	}

	public void setParameters(String newParameters)
	{
		strParameters=newParameters;
		hashCode=JDBCType.getHashCode(strTypeName,strParameters);
	}

	public void setSize(int newSize)
	{
		// Size is not part of equality or of the hash, so changing it needs no recomputation.
		size=newSize;
	}


	public String toString()
	{
		return strTypeName+":"+strParameters;
	}

	/**
	 * Any failure is caught and reported as not equal, such as o not being a JDBCType or o being
	 * null.
	 */
	public boolean equals(Object o)
	{
		try
		{
			JDBCType typeO=(JDBCType)o;
			return typeO.getType().equals(strTypeName) &&
						 typeO.getParameters().equals(strParameters);
		}
		catch(Exception e){return false;}
	}

	public int hashCode()
	{
		return hashCode;
	}
}
