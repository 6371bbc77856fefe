/*
 * Converts FHIR resources between in-memory objects and XML or JSON text with the HL7
 * instance-format composers and parsers. Each conversion builds its own composer or parser, so
 * calls share no state and can run in any order. A failed conversion prints its stack trace and
 * returns null instead of throwing.
 */
package wellato;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.hl7.fhir.instance.formats.JsonComposer;
import org.hl7.fhir.instance.formats.JsonParser;
import org.hl7.fhir.instance.formats.XmlComposer;
import org.hl7.fhir.instance.formats.XmlParser;
import org.hl7.fhir.instance.model.Resource;

public class FhirConvUtil {
	public FhirConvUtil(){
		
	}
	
	public void TestPrinter(){
		System.out.println("TheJUJUking!");
	}
	
	public String ResourceToXml(Resource res){
		String resAsXml = null;
		
		XmlComposer xmlcomposer = new XmlComposer();
		
		// If composing throws, null is returned, so callers must check the result.
		try {
			resAsXml = xmlcomposer.composeString(res, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		return resAsXml;
	}
	
	public String ResourceToJson(Resource res){
		String resAsJson = null;
		
		JsonComposer jsoncomposer = new JsonComposer();
		
		try {
			resAsJson = jsoncomposer.composeString(res, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resAsJson;
	}
	
	public Resource fromXmltoResource(String resourceString) {
		
		// The text is encoded as UTF-8 bytes for the parser; a null string throws here, outside
		// the try, so that exception reaches the caller.
		InputStream stream = new ByteArrayInputStream(resourceString.getBytes(StandardCharsets.UTF_8));
		XmlParser xmlparse = new XmlParser();
		Resource xmlresource = null;
		try {
			xmlresource = xmlparse.parse(stream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return xmlresource;
	}
	
	public Resource fromJsontoResource(String resourceString){
		
		InputStream stream = new ByteArrayInputStream(resourceString.getBytes(StandardCharsets.UTF_8));
		JsonParser jsonparse = new JsonParser();
		Resource jsonresource = null;
		
		try {
			jsonresource = jsonparse.parse(stream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonresource;	
	}

	public static void main(String[] args) throws IOException{
		
		// Uses the first argument as the file path when one is given, otherwise a fixed default
		// path.
		InputStream jsonstream = new FileInputStream(args.length > 0 ? args[0] : "C:/Users/jdoe/Desktop/testxml/samplejson.json");
		String text = new String(jsonstream.readAllBytes(), StandardCharsets.UTF_8);
		System.out.println(text);
		
	}
}
