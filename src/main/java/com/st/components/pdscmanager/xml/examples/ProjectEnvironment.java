package com.st.components.pdscmanager.xml.examples;

import com.st.components.pdscmanager.xml.PdscXmlConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A class to facilitate the <b>example / environment</b> parameter.
 */
public class ProjectEnvironment implements PdscXmlConstants {
    
    /**
     * Name of the project environment
     */
    private String              m_sName         = "";

    /**
     * Project file associated
     */
    private String              m_sLoad         = "";

    /**
     * Boolean of compliant parser (check for mandatory attributes)
     */
    private boolean             m_bCompliant    = true;
    
    /**
     * Creates a parameter with the values argument.
     * @param   sName   the name of the environment
     * @param   sLoad   the file to open for the environment
     */
    public ProjectEnvironment(String sName, String sLoad) {   
        // addNode calls isEmpty on both values, so neither argument should be null.
        m_sName = sName;
        m_sLoad = sLoad;
    };

    /**
     * Creates a parameter with values from the argument.
     * @param   clEnvironment   the environment to clone
     */
    public ProjectEnvironment(ProjectEnvironment clEnvironment) {   
        // The compliance flag is copied as well, so a clone of an environment built from a
        // non-environment node stays non-compliant.
        m_sName         = clEnvironment.m_sName;
        m_sLoad         = clEnvironment.m_sLoad;
        m_bCompliant    = clEnvironment.m_bCompliant;
    };
    
    /**
     * Extracts the data from the node argument and populate parameters accordingly.
     * If the node is not an environment node, the parameter is marked as not compliant.
     *
     * @param   node    the node containing the environment description
     */
    public ProjectEnvironment(Node node) {
        // Only the element name is checked here. A missing name or load attribute keeps its empty
        // default and does not clear compliance.
        if (node.getNodeName().equals("environment")) {
            NamedNodeMap nodeMap = node.getAttributes();
            if (nodeMap.getNamedItem("name") != null)
                m_sName = nodeMap.getNamedItem("name").getNodeValue();
            if (nodeMap.getNamedItem("load") != null)
                m_sLoad = nodeMap.getNamedItem("load").getNodeValue();
            
        } else {
            // Any other node name leaves name and load empty.
            m_bCompliant = false;
        }
    }

    /**
     * Check the parser compliance
     *
     * Assert the right behaviour of the parser
     *
     * @return <b>true</b> if the parser found all the mandatory parameter / <b>false</b> if not
     */
    public boolean isCompliant() {
        return m_bCompliant;
    }

    /**
     * Creates the <b>environment</b> node to be added in the <b>example</b> section.
     * @param   document    the document where to add the node
     * @return  the newly created node
     */
    public Node addNode(Document document) {
        // The element is only created here, not attached; the caller has to insert the returned
        // node where it belongs.
        Element elementNode = document.createElement("environment");
        // Empty values are left out as attributes, so an environment with both values empty
        // produces a bare environment element.
        if (!m_sName.isEmpty())
            elementNode.setAttribute("name", m_sName);
        if (!m_sLoad.isEmpty())
            elementNode.setAttribute("load", m_sLoad);

	return elementNode;
    }

    /**
     * Returns the name of the environment.
     * @return  the environment name
     */
    public String getName() {
        return m_sName;
    }

    /**
     * Sets the name of the environment.
     * @param   sName the environment name to set
     */
    public void setName(String sName) {
        m_sName = sName;
    }

    /**
     * Returns the load file of the environment.
     * @return  the environment load file
     */
    public String getLoad() {
        return m_sLoad;
    }

    /**
     * Sets the load file of the environment.
     * @param   sProjectFile the load file to set
     */
    public void setLoad(String sProjectFile) {
        m_sLoad = sProjectFile;
    }

}
