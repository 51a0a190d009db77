/*
 * Checks ProjectEnvironment on a parsed environment element. It reads the name and load
 * attributes, copies the environment, changes the copy and writes it to a new document. An element
 * with another name must be rejected.
 */
package com.st.components.pdscmanager.xml.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Tests reading and writing an example's <b>environment</b>.
 */
public class ProjectEnvironmentTest {

    /**
     * An environment read from its node is written back, changed through a copy.
     */
    @Test
    public void readCopyAndWrite() throws Exception {
        // This builder parses the input and also supplies the document the copy is written into.
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Element node = builder.parse(new ByteArrayInputStream(
                "<environment name='uv' load='Blinky.uvprojx'/>".getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();

        ProjectEnvironment environment = new ProjectEnvironment(node);
        assertTrue(environment.isCompliant());
        assertEquals("uv", environment.getName());
        assertEquals("Blinky.uvprojx", environment.getLoad());

        // Changes to the copy leave the original untouched: its name is still uv afterwards.
        ProjectEnvironment copy = new ProjectEnvironment(environment);
        copy.setName("iar");
        // An empty load is written as no load attribute at all, not as an empty one.
        copy.setLoad("");
        // addNode returns the element it created in the given document, so it can be cast and
        // inspected directly.
        Element written = (Element) copy.addNode(builder.newDocument());
        assertEquals("environment", written.getNodeName());
        assertEquals("iar", written.getAttribute("name"));
        assertFalse(written.hasAttribute("load"));
        assertEquals("uv", environment.getName());

        // The element is named board rather than environment, so it is not compliant. A copy of it
        // is not compliant either.
        ProjectEnvironment other = new ProjectEnvironment(node.getOwnerDocument().createElement("board"));
        assertFalse(other.isCompliant());
        assertFalse(new ProjectEnvironment(other).isCompliant());
    }
}
