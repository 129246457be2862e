package br.com.r4j.commons.util;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**<br>
 * A tree map whose "paths" are Strings split by a separator.
 */
public class StringHierarchyTreeMap
{
	private String strPathSeparator = null;	
	private Hashtable nodes;
	private Object value = null;

	public StringHierarchyTreeMap(String strPathSeparator)
	{
		this.strPathSeparator = strPathSeparator;
		nodes = new Hashtable();
		value = null;
	}

	private StringHierarchyTreeMap(Object value, String strPathSeparator)
	{
		this.strPathSeparator = strPathSeparator;
		nodes 				  = new Hashtable();
		this.value 			  = value;
	}

	public void put(String strPath, Object h)
	{
		// A null or empty path addresses this node; a trailing separator is added so every path
		// ends with one.
		if ((strPath == null) || (strPath.equals("")))
		{
			strPath = strPathSeparator;
		}
		else if (!strPath.endsWith(strPathSeparator))
		{
			strPath = strPath + strPathSeparator;
		}

		if (strPath.equals(strPathSeparator))
		{
			value = h;
		}
		else
		{
			// The tokenizer skips leading separators, yet the substring below assumes the token
			// starts at index zero, so paths must not begin with a separator.
			String subtree_name = new StringTokenizer(strPath, strPathSeparator).nextToken();
			StringHierarchyTreeMap subtree = (StringHierarchyTreeMap) this.nodes.get(subtree_name);
			if (subtree == null)
			{
				// Children are built with the public constructor, so they start with no value.
				subtree = new StringHierarchyTreeMap(strPathSeparator);
				// add the new subtree
				this.nodes.put(subtree_name, subtree);
			}
			// put the rest of the path in the subtree
			subtree.put(strPath.substring(subtree_name.length() + 1, strPath.length()), h);
		}
	}

	public void remove(String strPath)
	{
		doRemove(strPath);
	}

	/**
	 * Returns true only when this node has no children, telling the parent it may drop this node.
	 */
	public boolean doRemove(String strPath)
	{
		// make a fool proof path string
		if ((strPath == null) || (strPath.equals("")))
		{
			strPath = strPathSeparator;
		}
		else if (!strPath.endsWith(strPathSeparator))
		{
			strPath = strPath + strPathSeparator;
		}

		if (strPath.equals(strPathSeparator))
		{
			// specified path matches here
			if (this.nodes.size() == 0)
			{
				return true;
			}
			else
			{
				// A node with children stays, and only its value is cleared.
				value = null;
				return false;
			}
		}
		else
		{
			// get the sub contents for substrings
			String subtree_name = new StringTokenizer(strPath, strPathSeparator).nextToken();
			// check if we have a path that matches
			StringHierarchyTreeMap subtree = (StringHierarchyTreeMap) this.nodes
				.get(subtree_name);
			// The child is unlinked only if it reported itself empty; this node itself always
			// reports false.
			if ((subtree != null) && subtree.doRemove(strPath.substring(subtree_name.length() + 1, strPath.length())))
			{
				// delete this subtree if the subtree has no left nodes
				this.nodes.remove(subtree_name);
			}
			return false;
		}
	}

	public Object get(String strPath)
	{
		// make a fool proof path string
		if ((strPath == null) || (strPath.equals("")))
		{
			strPath = strPathSeparator;
		}
		else if (!strPath.endsWith(strPathSeparator))
		{
			strPath = strPath + strPathSeparator;
		}

		if (strPath.equals(strPathSeparator))
		{
			return value;
		}
		else
		{
			// get the sub contents for substrings
			String subtree_name = new StringTokenizer(strPath, strPathSeparator).nextToken();
			// check if we have a path that matches
			StringHierarchyTreeMap subtree = (StringHierarchyTreeMap) this.nodes
				.get(subtree_name);
			// An unknown segment yields this node's value, so "a/b/c" returns "a"'s value when
			// only "a" is set.
			if (subtree == null)
			{
				return value;
			}
			Object subtreeValue = subtree.get(strPath.substring(subtree_name.length() + 1, strPath.length()));
			if (subtreeValue != null)
			{
				return subtreeValue;
			}
			else
			{
				return value;
			}
		}
	}

}
