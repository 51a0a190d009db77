package com.st.components.pdscmanager.xml.requirements;

import com.st.components.pdscmanager.xml.PdscXmlConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A class to facilitate the <b>requirements</b> parameters.
 */
public class Language implements PdscXmlConstants {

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
     * @param   name    the name of the language
     * @param   version  the version of the language
     */
    public Language(String name, String version) {
        // The setters check for empty values, so an empty name or version makes the new language
        // non-compliant straight away.
        setName(name);
        setVersion(version);
    };

    /**
     * Creates a parameter with values from the argument.
     * @param   language   the language to clone
     */
    public Language(Language language) {
        // Compliance is recomputed from the copied values by the setters rather than taken from
        // the source.
        this(language.getName(), language.getVersion());
    };
    
    /**
     * Extracts the data from the node argument and populate parameters accordingly.
     * Missing or empty mandatory attributes mark the parameter as not compliant.
     *
     * @param   languageNode   the node containing the language description
     */
    public Language(Node languageNode) {
        String nodeName = languageNode.getNodeName();

        // Present attributes are passed to the setters, and an empty or missing one clears
        // compliance. Any other node name gives a non-compliant language with empty fields.
        if ( nodeName.equals("language")) {
            // check attributes
            NamedNodeMap nodeMap = languageNode.getAttributes();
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
     * Creates the <b>language</b> node to be added in the <b>requirements</b> section.
     * @param   document    the document where to add the node
     * @return  the newly created node
     */
    public Node addNode(Document document) {
        Element nodeElement = document.createElement("language");
        // Name and version are written even when they are empty.
        nodeElement.setAttribute("name", getName());
        nodeElement.setAttribute("version", getVersion());
        return nodeElement;
    }
    
    /**
     * Sets the language name.
     * @param   name    the language name
     */
    public void setName(String name){
        this.name = name;
        // The &= keeps compliance false once any empty value is seen. Setting a valid name
        // afterwards does not make it true again. The name must not be null.
        isCompliant &= !name.isEmpty();
    }

    /**
     * Returns the language name
     * @return  the language name
     */
    public String getName(){
        return name;
    }

    /**
     * Sets the language version (range).
     * @param   version    the language version
     */
    public void setVersion(String version){
        this.version = version;
        // Same sticky rule as setName: one empty version leaves the language non-compliant.
        isCompliant &= !version.isEmpty();
    }

    /**
     * Returns the language version (range)
     * @return  the language version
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
