package com.st.components.pdscmanager.xml.requirements;

import com.st.components.pdscmanager.xml.PdscXmlConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A class to facilitate the <b>requirements</b> parameters
 */
public class Compiler implements PdscXmlConstants {

    /**
     * Name
     */
    private String  name            = "";

    /**
     * Version
     */
    private String  version         = "";

    /**
     * Boolean of compliant parser (check for mandatory attributes)
     */
    private boolean isCompliant     = true;
    
    /**
     * Creates a parameter with the values argument.
     * @param   name    the name of the compiler
     * @param   version  the version of the compiler
     */
    public Compiler(String name, String version) {
        // Going through the setters means an empty name or version clears compliance already at
        // construction.
        setName(name);
        setVersion(version);
    };

    /**
     * Creates a parameter with values from the argument.
     * @param   compiler    the compiler to clone
     */
    public Compiler(Compiler compiler) {
        // Compliance is derived again from the copied name and version through the setters, not
        // copied from the source.
        this(compiler.getName(), compiler.getVersion());
    };
    
    /**
     * Extracts the data from the node argument and populate parameters accordingly.
     * Missing or empty mandatory attributes mark the parameter as not compliant.
     *
     * @param   compilerNode    the node containing the compiler description
     */
    public Compiler(Node compilerNode) {
        String nodeName = compilerNode.getNodeName();

        // Present attributes go through the setters, where an empty value clears compliance; a
        // missing one clears it too. A node with another name is marked non-compliant with both
        // fields empty.
        if ( nodeName.equals("compiler")) {
            // check attributes
            NamedNodeMap nodeMap = compilerNode.getAttributes();
            if (nodeMap.getNamedItem("name") != null)
                setName(nodeMap.getNamedItem("name").getNodeValue());
            else
                isCompliant = false;
            if (nodeMap.getNamedItem("version") != null)
                setVersion(nodeMap.getNamedItem("version").getNodeValue());
            else
                isCompliant = false;
        } else {
            isCompliant = false;
        }
    }

    /**
     * Creates the <b>compiler</b> node to be added in the <b>requirements</b> section.
     * @param   document    the document where to add the node
     * @return  the newly created node
     */
    public Node addNode(Document document) {
        Element nodeElement = document.createElement("compiler");
        // Both attributes are always written, even when empty.
        nodeElement.setAttribute("name", getName());
        nodeElement.setAttribute("version", getVersion());
        return nodeElement;
    }
    
    /**
     * Sets the compiler name.
     * @param   name    the compiler name
     */
    public void setName(String name){
        this.name = name;
        // The flag only ever goes from true to false. Once an empty value has been set, a later
        // non-empty value does not restore compliance. A null argument throws NullPointerException
        // on isEmpty.
        isCompliant &= !name.isEmpty();
    }

    /**
     * Returns the compiler name
     * @return  the compiler name
     */
    public String getName(){
        return name;
    }

    /**
     * Sets the compiler version (range).
     * @param   version    the compiler version
     */
    public void setVersion(String version){
        this.version = version;
        // Same one-way rule as the name: an empty version clears compliance for good.
        isCompliant &= !version.isEmpty();
    }

    /**
     * Returns the compiler version (range)
     * @return  the compiler version
     */
    public String getVersion(){
        return version;
    }

    /**
     * Check the parser compliance
     *
     * Assert the right behaviour of the parser
     *
     * @return <b>true</b> if the parser found all the mandatory parameter / <b>false</b> if not
     */
    public boolean isCompliant() {
        return isCompliant;
    }
}
