// Stand-in for the Bukkit API's YAML configuration (stubs/): values read by dotted path, from a file over defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Object values, defaults;

	public FileConfiguration(File file, URL defaults) {
		try {
			// A file that is not YAML throws here, while Bukkit logs it and loads an empty config.
			this.values = file.exists() ? load(file.toURI().toURL()) : null;
			this.defaults = load(defaults);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// The YAML document at url; the server reads plugin.yml with it too.
	public static Object load(URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			return new Yaml().load(in);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	// Nothing saves the config back here, so there is nothing to copy the defaults into: they are always read
	// under the file's values.
	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object node, String path) {
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}
}
