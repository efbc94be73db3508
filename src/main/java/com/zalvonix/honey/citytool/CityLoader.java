/*
 * Reads the city JSON asset once, parses it into a Country and caches it statically for later
 * calls.
 */
package com.zalvonix.honey.citytool;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.util.FileUtil;

public class CityLoader {

	private static final String CITY_FILE = "citys.json";

	private static Country country;

	public static Country load(Context ctx) {
		if (country != null) {
			return country;
		}
		String json = FileUtil.readAssets(ctx, CITY_FILE);
		if (!TextUtils.isEmpty(json)) {
			try {
				country = JSONObject.parseObject(json, Country.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null when the asset is empty or parsing fails; a later call then retries.
		return country;
	}

}
