package com.zalvonix.honey.citytool;

import java.util.List;

/**
 * citys.json: the provinces of the country, each with its cities, e.g.
 * {"provinces":[{"name":"广东","citys":["广州","深圳"]}]}
 */
public class Country {
	public List<Province> provinces;

	public static class Province {
		public String name;
		public List<String> citys;
	}
}
