package br.com.r4j.commons.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Operações sobre coleções de Strings.
  */
public class StringOperations
{
    /** Retorna uma nova lista com os elementos ordenados pelo Collator, como em
      * FileOperations.tokenizeOrderingFile. Os elementos são comparados pelo seu toString().
      * A coleção recebida não é alterada.
      */
    public List sort(Collection colValues)
    {
        // The Collator is the one for the default locale, so the order depends on that locale.
        final Collator collator = Collator.getInstance();
        List listSorted = new ArrayList(colValues);
        // Collections.sort is stable, so strings that collate as equal keep their order. A null
        // element throws NullPointerException.
        Collections.sort(listSorted, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                return collator.compare(o1.toString(), o2.toString());
            }
        });
        return listSorted;
    }
}// class StringOperations
