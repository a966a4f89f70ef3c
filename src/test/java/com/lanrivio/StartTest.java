/*
 * Checks that start builds BiomancyJei and that each host's annotation selects exactly its own
 * plugin classes. A second test checks that every quoted jei.lanrivio or jade.lanrivio key in the
 * main sources has an English line after start loads the lang files.
 */
package com.lanrivio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.lanrivio.emi.EmiCradlePlugin;
import com.lanrivio.emi.EmiDespoilPlugin;
import com.lanrivio.jade.BiomancyJadePlugin;
import com.lanrivio.jei.BiomancyJeiPlugin;

import dev.emi.emi.api.EmiEntrypoint;
import example.Example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mezz.jei.api.JeiPlugin;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

import snownee.jade.api.WailaPlugin;

class StartTest {
    @Test
    void forgeBuildsTheModAndEachHostFindsItsPlugins() {
        assertInstanceOf(BiomancyJei.class, Example.start());
        assertEquals(Set.of(BiomancyJeiPlugin.class), classes(JeiPlugin.class));
        assertEquals(Set.of(EmiDespoilPlugin.class, EmiCradlePlugin.class), classes(EmiEntrypoint.class));
        assertEquals(Set.of(BiomancyJadePlugin.class), classes(WailaPlugin.class));
    }

    @Test
    void everyKeyTheCodeUsesHasAnEnglishLine() throws Exception {
        Example.start();
        // The key group takes only lowercase letters, underscores and dots after the prefix, and
        // only keys written whole inside quotes are found.
        Pattern key = Pattern.compile("\"((jei|jade)\\.lanrivio\\.[a-z_.]+)\"");
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                Matcher matcher = key.matcher(Files.readString(file));
                while (matcher.find()) {
                    // A key counts as translated only if the returned text differs from the key
                    // itself.
                    assertNotEquals(matcher.group(1), Component.m_237115_(matcher.group(1)).getString());
                }
            }
        }
    }

    private static Set<Class<?>> classes(Class<? extends java.lang.annotation.Annotation> annotation) {
        // Instances are asked for as Object so that any annotated class is accepted; comparing
        // sets ignores order and duplicates.
        return Example.plugins(annotation, Object.class).stream().map(Object::getClass).collect(Collectors.toSet());
    }
}
