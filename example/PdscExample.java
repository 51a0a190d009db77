/*
 * Command-line walk through a .pdsc file: after checking for exactly four arguments it parses the
 * file with DOM, builds a Requirements from the first requirements element, prints its languages
 * and compilers, and tests each package requirement against the pack named on the command line. It
 * then writes the requirements out again as XML on standard output and prints each environment's
 * name and load. One DocumentBuilder both parses the input and creates the output document.
 */
import com.st.components.pdscmanager.xml.examples.ProjectEnvironment;
import com.st.components.pdscmanager.xml.requirements.Compiler;
import com.st.components.pdscmanager.xml.requirements.Language;
import com.st.components.pdscmanager.xml.requirements.Package;
import com.st.components.pdscmanager.xml.requirements.Requirements;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An example caller: reads the requirements and environments of a .pdsc file, checks a pack
 * against the package requirements and writes the requirements section back out.
 */
public class PdscExample {

    /**
     * Runs the example.
     * @param   args    the .pdsc file, then the pack's vendor, name and version
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: PdscExample <file.pdsc> <vendor> <name> <version>");
            // Exit status 2 marks a usage error, before args[1] to args[3] are read.
            System.exit(2);
        }
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // A file that is not well-formed XML throws here and ends main through its throws clause.
        Document pdsc = builder.parse(new File(args[0]));

        NodeList requirementsNodes = pdsc.getElementsByTagName("requirements");
        // Only the first requirements element in the whole tree is read. With none, the empty
        // Requirements has three empty lists, so the loops print nothing and addNode returns null.
        Requirements requirements = requirementsNodes.getLength() > 0
                ? new Requirements(requirementsNodes.item(0)) : new Requirements();
        for (Language language : requirements.getLanguagesList())
            System.out.println("language " + language.getName() + " " + language.getVersion());
        for (Compiler compiler : requirements.getCompilersList())
            System.out.println("compiler " + compiler.getName() + " " + compiler.getVersion());
        for (Package pack : requirements.getPackagesList()) {
            // The match on vendor and name is case-sensitive and the range bounds are inclusive.
            // For example, ARM CMSIS 1.5.3 satisfies 1.0.0:2.0.0, but a version that cannot be
            // parsed never does.
            boolean resolved = pack.isResolvedBy(args[1], args[2], args[3]);
            System.out.println("package " + pack.getVendor() + "::" + pack.getName() + " "
                    + pack.getVersionRange() + ": " + args[1] + "::" + args[2] + " " + args[3]
                    + (resolved ? " satisfies it" : " does not satisfy it"));
        }

        // addNode builds its nodes in the document it is given and does not attach them, so the
        // caller needs this empty document to hold the result.
        Document output = builder.newDocument();
        Node requirementsNode = requirements.addNode(output);
        // The result is null when every list is empty. In that case nothing is printed.
        if (requirementsNode != null) {
            // The requirements element becomes the root, which is possible because output is still
            // empty.
            output.appendChild(requirementsNode);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Leaving out the XML declaration makes the printed text just the requirements
            // element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(output), new StreamResult(System.out));
        }

        // Every environment element anywhere in the file is listed, in document order.
        NodeList environments = pdsc.getElementsByTagName("environment");
        for (int count = 0; count < environments.getLength(); count++) {
            ProjectEnvironment environment = new ProjectEnvironment(environments.item(count));
            System.out.println("environment " + environment.getName() + " loads "
                    + environment.getLoad());
        }
    }
}
