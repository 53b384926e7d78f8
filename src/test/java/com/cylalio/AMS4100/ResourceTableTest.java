/*
 * Compares every id in R's nested classes with the entries aapt reports for the built package, as
 * two sorted sets of id-and-name strings.
 */
package com.cylalio.AMS4100;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.TreeSet;

import org.junit.Test;

public class ResourceTableTest {
	@Test
	public void packageHoldsEveryIdOfR() throws Exception {
		TreeSet<String> expected = new TreeSet<String>();
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				// Pads to eight hex digits, so 2130837504 prints as 0x7f020000, the same form as
				// the aapt lines.
				expected.add(String.format("0x%08x com.cylalio.AMS4100:%s/%s", field.getInt(null), type.getSimpleName(), field.getName()));
			}
		}
		Process aapt = new ProcessBuilder("aapt", "dump", "resources", "target/AMS4100.ap_").redirectErrorStream(true).start();
		TreeSet<String> built = new TreeSet<String>();
		BufferedReader out = new BufferedReader(new InputStreamReader(aapt.getInputStream(), "UTF-8"));
		for (String line; (line = out.readLine()) != null;) {
			if (line.trim().startsWith("spec resource ")) {
				// Keeps only the id and the qualified name, dropping everything after the colon.
				built.add(line.trim().replaceAll("^spec resource (\\S+ \\S+):.*", "$1"));
			}
		}
		// A failed aapt run fails here, before the sets are compared.
		assertEquals(0, aapt.waitFor());
		assertEquals(expected, built);
	}
}
