/*
 * Exception that carries a message key such as "configurator-resource-not-found", optionally with
 * the class that raised it, a detail text and a cause; each constructor passes its arguments
 * unchanged to KeyBasedException.
 */
package br.com.r4j.configurator;

import br.com.r4j.commons.exception.KeyBasedException;

public class ConfiguratorException extends KeyBasedException
{
	public ConfiguratorException(String strMessageKey)
	{
		super(strMessageKey);
	}

	public ConfiguratorException(String strMessageKey, Throwable cause)
	{
		super(strMessageKey, cause);
	}

	public ConfiguratorException(Class clsSource, String strMessageKey)
	{
		super(clsSource, strMessageKey);
	}

	public ConfiguratorException(Class clsSource, String strMessageKey, String strDetail)
	{
		super(clsSource, strMessageKey, strDetail);
	}

	public ConfiguratorException(Class clsSource, String strMessageKey, Throwable cause)
	{
		super(clsSource, strMessageKey, cause);
	}

	public ConfiguratorException(Class clsSource, String strMessageKey, String strDetail, Throwable cause)
	{
		super(clsSource, strMessageKey, strDetail, cause);
	}
}
