// Stand-in for the Bukkit API: loads a FileConfiguration from a YAML file, keeping its "# " header.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try {
				String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				Matcher header = Pattern.compile("(#.*\n)+").matcher(text);
				if (header.lookingAt()) {
					config.header = header.group().replaceAll("(?m)^# ?|\n\\z", "");
				}
				Map<String, Object> root = new Yaml().load(text);
				if (root != null) {
					config.root = root;
				}
			} catch (IOException e) {
				// A read failure throws here, whereas Bukkit logs it and returns the empty
				// configuration.
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
