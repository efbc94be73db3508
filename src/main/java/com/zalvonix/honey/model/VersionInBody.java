/*
 * Extends InBody with two version strings, force_update_version and update_version. Both are kept
 * as text and are not parsed or compared here.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.InBody;

public class VersionInBody extends InBody {

	/**
	 * Read and written as force_update_version, separate from the plain update_version held in
	 * version.
	 */
	private String forceVersion;
	private String version;

	@JSONField(name="force_update_version")
	public String getForceVersion() {
		return forceVersion;
	}

	@JSONField(name="force_update_version")
	public void setForceVersion(String forceVersion) {
		this.forceVersion = forceVersion;
	}

	@JSONField(name="update_version")
	public String getVersion() {
		return version;
	}

	@JSONField(name="update_version")
	public void setVersion(String version) {
		this.version = version;
	}

}
