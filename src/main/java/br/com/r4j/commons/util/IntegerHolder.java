package br.com.r4j.commons.util;

/** Guarda um valor int mutável.
  * Como o java necessita da referência para objetos em classes internas ser final esta
  * classe opera como base para isso.
  */
public class IntegerHolder
{
    private int intVal = 0;

    public IntegerHolder()
    {
        super();
    }
    
    public IntegerHolder(int anInt)
    {
        this.intVal = anInt;
    }

    public int intValue()
    {
        return this.intVal;
    }
    public void setIntValue(int value)
    {
        this.intVal = value;
    }
}// class IntegerHolder
