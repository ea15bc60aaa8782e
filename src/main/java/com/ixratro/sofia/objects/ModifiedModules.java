/*
 * Pairs a modified-modules string with a server date string, both starting empty.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class ModifiedModules extends BaseBusinessEntity implements Serializable
{
	public String	ModulesModified, serverdate;

	public ModifiedModules()
	{
		super();

		ModulesModified = "";
		serverdate = "";
	}
}
