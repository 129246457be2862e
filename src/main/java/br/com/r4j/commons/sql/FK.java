package br.com.r4j.commons.sql;

public interface FK extends DBObject
{
	/**
	 * getTable is expected to equal getFieldLocal().getTable().
	 */
	public Field getFieldLocal();//Isto é um campo justamente no nó(tabela) atual.
													//Costuma ser imutável.
	public Field getFieldRemote();//Campo remoto referenciado.
												 //Costuma ser imutável.
	public Table getTable();//Igual getFieldLocal.getTable().
}
