/*
 * Tests for FhirConvUtil build a Patient with two family names and check that XML and JSON output
 * contain both, and that parsing XML or JSON returns them in order. Other tests capture standard
 * output to check the printer and main, and expect null when a conversion fails.
 */
package wellato;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.hl7.fhir.instance.model.Patient;
import org.junit.Test;

public class FhirConvUtilTest {
	private final FhirConvUtil util = new FhirConvUtil();

	private Patient patient() {
		Patient patient = new Patient();
		patient.addName().addFamilySimple("Doe");
		patient.addName().addFamilySimple("Roe");
		return patient;
	}

	private void assertNames(Patient patient) {
		assertTrue(patient.getName().get(0).hasFamilySimple("Doe"));
		assertTrue(patient.getName().get(1).hasFamilySimple("Roe"));
	}

	interface Job {
		void run() throws Exception;
	}

	/**
	 * Points System.out at a byte buffer while the job runs, then returns the captured text; the
	 * finally block restores the old stream even if the job throws, so later tests print normally.
	 */
	private String printed(Job job) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush is on so printed lines reach the buffer before it is read.
		System.setOut(new PrintStream(bytes, true));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	@Test
	public void resourceToXml() {
		String xml = util.ResourceToXml(patient());
		assertTrue(xml.contains("<family value=\"Doe\"/>") && xml.contains("<family value=\"Roe\"/>"));
	}

	@Test
	public void resourceToJson() {
		String json = util.ResourceToJson(patient());
		assertTrue(json.contains("\"Doe\"") && json.contains("\"Roe\""));
	}

	@Test
	public void fromXmltoResource() {
		assertNames((Patient) util.fromXmltoResource("<Patient xmlns=\"http://hl7.org/fhir\">"
				+ "<name><family value=\"Doe\"/></name><name><family value=\"Roe\"/></name></Patient>"));
	}

	@Test
	public void fromJsontoResource() {
		assertNames((Patient) util.fromJsontoResource(
				"{\"resourceType\":\"Patient\",\"name\":[{\"family\":[\"Doe\"]},{\"family\":[\"Roe\"]}]}"));
	}

	@Test
	public void testPrinter() throws Exception {
		assertEquals("TheJUJUking!" + System.lineSeparator(), printed(util::TestPrinter));
	}

	@Test
	public void failuresGiveNull() {
		// Truncated input and null resources are expected to give null rather than throw.
		assertNull(util.fromXmltoResource("<Patient xmlns=\"http://hl7.org/fhir\">"));
		assertNull(util.fromJsontoResource("{\"resourceType\":"));
		assertNull(util.ResourceToXml(null));
		assertNull(util.ResourceToJson(null));
	}

	@Test
	public void mainPrintsFile() throws Exception {
		String json = "{\"resourceType\":\"Patient\"}";
		// main gets the file path as its only argument and should print the file's text plus one
		// line separator.
		Path file = Files.writeString(Files.createTempFile("patient", ".json"), json);
		assertEquals(json + System.lineSeparator(), printed(() -> FhirConvUtil.main(new String[] { file.toString() })));
	}

	@Test(expected = FileNotFoundException.class)
	public void mainOnMissingFile() throws Exception {
		FhirConvUtil.main(new String[] { "no/such/file.json" });
	}
}
