// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	public final File file;
	private Map<String, Object> root;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private String header = "";
	private boolean copyDefaults;

	public FileConfiguration(File file) {
		this.file = file;
		try(Reader in = new FileReader(file)) {
			root = new Yaml().load(in);
		} catch(IOException ex) {
			// No file yet.
		}
		root = root == null ? new LinkedHashMap<>() : root;
	}

	public FileConfiguration options() { return this; }
	/**
	 * Only the first header line gets "# " here; Bukkit prefixes every line.
	 */
	public void header(String header) { this.header = "# " + header + "\n"; }
	public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }
	public void addDefault(String path, Object value) { defaults.put(path, value); }

	private Object get(String path) {
		Object value = root;
		for(String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null ? defaults.get(path) : value;
	}

	public String getString(String path) { return (String) get(path); }
	/**
	 * A missing value without a default throws here; Bukkit's getInt returns 0.
	 */
	public int getInt(String path) { return ((Number) get(path)).intValue(); }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public void save() {
		for(String path : copyDefaults ? defaults.keySet() : new HashSet<String>()) {
			String[] keys = path.split("\\.");
			Map<String, Object> map = root;
			for(int i = 0; i < keys.length - 1; i++) {
				map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
			}
			map.putIfAbsent(keys[keys.length - 1], defaults.get(path));
		}
		file.getParentFile().mkdirs();
		try(Writer out = new FileWriter(file)) {
			out.write(header + new Yaml().dumpAsMap(root));
		} catch(IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
