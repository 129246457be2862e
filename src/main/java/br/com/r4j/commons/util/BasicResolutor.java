package br.com.r4j.commons.util;

/**
 * <P> Classe simples cuja resoluá sempre retorna zero,
 * sem comparar os objetos.
 */
public class BasicResolutor implements Resolutor
{

	/**
	 * <p>	Nao compara as chaves; sempre retorna zero.
	 * @param keyOne primeiro objeto ( chave ).
	 * @param keyTwo segundo objeto ( chave ).
	 * @return sempre 0.
	 */
	public int resolveKeys(Object keyOne, Object keyTwo)
	{
		// Always returning 0 makes every pair of keys resolve as equal, whatever their values,
		// including null.
		return 0;
	}

	/**
	 * <p>	Nao compara os nos nem suas chaves; sempre retorna zero.
	 * @param nodeOne primeiro no da arvore.
	 * @param nodeTwo segundo no da arvore.
	 * @return sempre 0.
	 * 
	 */	
	public int resolve(INodeMap nodeOne, INodeMap nodeTwo)
	{
		// Never inspects the nodes, so null nodes are accepted.
		return 0;
	}
}
