/*
 * Extends OutBody with a single String, kept under the default "shell" key.
 */
package com.zalvonix.honey.model;

import com.zalvonix.honey.model.base.OutBody;

public class ShellOutBody extends OutBody {

	private String shell;

	public String getShell() {
		return shell;
	}

	public void setShell(String shell) {
		this.shell = shell;
	}

}
