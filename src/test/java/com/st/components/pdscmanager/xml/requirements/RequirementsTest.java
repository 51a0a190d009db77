package com.st.components.pdscmanager.xml.requirements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Tests reading and writing a <b>requirements</b> section.
 */
public class RequirementsTest {

    /**
     * Parses the XML text and returns its root element.
     * @param   xml     the XML text
     * @return  the root element
     */
    static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();
    }

    /**
     * Returns a new empty document.
     * @return  the document
     */
    static Document newDocument() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }

    /**
     * Returns the names of the child elements of the node.
     * @param   node    the parent node
     * @return  the child element names, in order
     */
    private static List<String> childNames(Node node) {
        List<String> names = new ArrayList<String>();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
            names.add(child.getNodeName());
        return names;
    }

    /**
     * Reading keeps the compliant entries of each sub-section and drops the others.
     */
    @Test
    public void readKeepsOnlyCompliantEntries() throws Exception {
        Requirements requirements = new Requirements(parse(
                "<requirements><!-- c -->\n"
                + "<packages><package vendor='ARM' name='CMSIS' version='5.7.0:5.9.0'/>"
                + "<package vendor='ARM' name='CMSIS-Driver'/>"
                + "<package name='X' version='1.0.0'/><package vendor='ARM' version='1.0.0'/>"
                + "<package vendor='' name='X'/></packages>\n"
                + "<compilers><compiler name='GCC' version='10.3.1'/><compiler name='ARMCC'/>"
                + "<compiler version='6.16'/><compiler name='' version='6.16'/>"
                + "<toolchain name='IAR' version='9'/></compilers>\n"
                + "<languages><language name='C' version='99'/><language version='17'/>"
                + "<language name='C++'/><language name='C' version=''/></languages>"
                + "</requirements>"));

        List<Package> packages = requirements.getPackagesList();
        assertEquals(2, packages.size());
        assertEquals("CMSIS", packages.get(0).getName());
        assertEquals("5.7.0:5.9.0", packages.get(0).getVersionRange());
        assertEquals("CMSIS-Driver", packages.get(1).getName());
        assertEquals(1, requirements.getCompilersList().size());
        assertEquals("GCC", requirements.getCompilersList().get(0).getName());
        assertEquals(1, requirements.getLanguagesList().size());
        assertEquals("99", requirements.getLanguagesList().get(0).getVersion());
    }

    /**
     * A node with another name gives three empty lists, and entries read from nodes with other
     * names are not compliant.
     */
    @Test
    public void otherNodeNamesAreNotRead() throws Exception {
        Requirements requirements = new Requirements(parse(
                "<conditions><compilers><compiler name='GCC' version='1'/></compilers></conditions>"));
        assertTrue(requirements.getCompilersList().isEmpty());
        assertTrue(requirements.getLanguagesList().isEmpty());
        assertTrue(requirements.getPackagesList().isEmpty());

        Element other = parse("<device name='A' version='1' vendor='B'/>");
        assertFalse(new Compiler(other).isCompliant());
        assertFalse(new Language(other).isCompliant());
        assertFalse(new Package(other).isCompliant());
    }

    /**
     * Writing puts languages, compilers and packages in that order, whatever the parsed order,
     * with entries from parsing and from the compiler list setters, for the caller to place in a
     * document that already has its root element.
     */
    @Test
    public void writeOrdersSectionsAndKeepsAttributes() throws Exception {
        Requirements requirements = new Requirements(parse(
                "<requirements><packages><package vendor='ARM' name='CMSIS' version='5.7.0'/>"
                + "<package vendor='ARM' name='CMSIS-Driver'/></packages>"
                + "<languages><language name='C' version='99'/></languages></requirements>"));
        requirements.setCompilerList(new ArrayList<Compiler>(
                Arrays.asList(new Compiler("GCC", "10.3.1"))));
        requirements.addToCompilerList(Arrays.asList(new Compiler(new Compiler("ARMCC", "6.16"))));
        Document document = parse("<package/>").getOwnerDocument();

        Node node = document.getDocumentElement().appendChild(requirements.addNode(document));

        assertEquals("requirements", node.getNodeName());
        assertEquals(Arrays.asList("languages", "compilers", "packages"), childNames(node));
        Element compilers = (Element) node.getChildNodes().item(1);
        assertEquals(Arrays.asList("compiler", "compiler"), childNames(compilers));
        assertEquals("ARMCC", ((Element) compilers.getLastChild()).getAttribute("name"));
        assertEquals("6.16", ((Element) compilers.getLastChild()).getAttribute("version"));
        Element packages = (Element) node.getLastChild();
        assertEquals("5.7.0", ((Element) packages.getFirstChild()).getAttribute("version"));
        assertFalse(((Element) packages.getLastChild()).hasAttribute("version"));

        Requirements reread = new Requirements(node);
        assertEquals(2, reread.getCompilersList().size());
        assertEquals(2, reread.getPackagesList().size());
        assertEquals(1, reread.getLanguagesList().size());
    }

    /**
     * An empty list writes no sub-section, and no sub-section at all writes nothing.
     */
    @Test
    public void writeLeavesOutEmptySections() throws Exception {
        Requirements requirements = new Requirements();
        requirements.getPackagesList().add(new Package("ARM", "CMSIS", "5.7.0"));
        Node node = requirements.addNode(newDocument());
        assertEquals(Arrays.asList("packages"), childNames(node));

        Document document = newDocument();
        assertNull(new Requirements().addNode(document));
        assertFalse(document.hasChildNodes());
    }
}
