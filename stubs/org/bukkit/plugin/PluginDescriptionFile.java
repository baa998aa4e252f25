// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile extends LinkedHashMap<String, Object> {

	/**
	 * No required-key checks, unlike Bukkit.
	 */
	public PluginDescriptionFile(InputStream in) { putAll(new Yaml().load(in)); }
	public String getVersion() { return (String) get("version"); }
}
