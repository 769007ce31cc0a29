/*
 * Tests the file-based factory's part adapter, doc query adapter and translate service against
 * properties files found on the session's install path. Each test builds a context map through
 * TestHost (a new session with its dialog), calls an adapter and compares the string forms of the
 * returned PortalUIDs, URLs or attribute lists with fixed expectations. Tests that need other
 * settings write one properties file into a JUnit temporary folder and put that folder ahead of
 * the default install folders, so that file's keys are expected to win over the defaults.
 */
package com.lanvebex.CESPLMFileAdapter.impl;

import static com.lanvebex.TestHost.context;
import static com.lanvebex.TestHost.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;
import com.lanvebex.PPRNBbase.interfaces.ITranslateService;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.TestHost;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CESPLMFileAbsFactoryTest
{
	/**
	 * JUnit creates this folder before each test and deletes it after, so files written by
	 * installPathWith do not reach another test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit 4 makes a new instance of this class for each test method, so every test starts with
	 * its own factory.
	 */
	private final CESPLMFileAbsFactory factory = new CESPLMFileAbsFactory();

	@Test
	public void partComesFromTheDefaultFileOrThePartsOwnFile() throws Exception
	{
		CESPLMAdapterIF part = factory.getPLMPartAdapterImpl();
		HashMap context = context();
		// An empty identifier map is expected to give the NB-TX670 default part; only the
		// reference carries a Nickname parameter, and the geometry UID has none.
		assertEquals("UID/SDM/default/NB-TX670.xPLM_FILE?Nickname=NB-TX670", part.getPLMPartReference(new HashMap(), context).toString());
		assertEquals("UID/SDM/default/NB-TX670_GEO.xPLM_FILE", part.getPartGeometry(new HashMap(), context).toString());
		assertEquals("file:/data/NB-TX670.jpg", part.getPreview(new HashMap(), context).toString());
		assertNull(part.getDocumentAttachment(new HashMap(), context));

		// V_ID names the part's own properties file, here NB-TX680.properties, so every expected
		// answer below switches from TX670 to TX680.
		HashMap ownFile = map("V_ID", "NB-TX680.properties");
		part = factory.getPLMPartAdapterImpl();
		assertEquals("UID/SDM/default/NB-TX680.xPLM_FILE?Nickname=NB-TX680", part.getPLMPartReference(ownFile, context).toString());
		assertEquals("UID/SDM/default/NB-TX680_GEO.xPLM_FILE", part.getPartGeometry(ownFile, context).toString());
		assertEquals("file:/data/NB-TX680.jpg", part.getPreview(ownFile, context).toString());
	}

	@Test
	public void partWhoseFileIsMissingGetsTheDefaultFileAndOneWithNoReferenceTheBuiltInReference() throws Exception
	{
		HashMap ownFile = map("V_ID", "NB-TX999.properties");
		CESPLMAdapterIF part = factory.getPLMPartAdapterImpl();
		// No NB-TX999.properties exists on the default install path, so the expected answers are
		// the NB-TX670 default ones rather than null.
		assertEquals("UID/SDM/default/NB-TX670.xPLM_FILE?Nickname=NB-TX670", part.getPLMPartReference(ownFile, context()).toString());
		assertEquals("UID/SDM/default/NB-TX670_GEO.xPLM_FILE", part.getPartGeometry(ownFile, context()).toString());

		// installPathWith writes the file under the temporary folder and puts that folder first on
		// the returned install path; the file holds only a preview key and no reference.
		String installPath = TestHost.installPathWith(folder.getRoot(), "resources/sdm/NB-TX999.properties", "PLM_PART_PREVIEW=file:///data/NB-TX999.jpg\n");
		// With the part's own file now found but lacking a reference key, the expected reference
		// differs from the default file's only in its Nickname value.
		assertEquals("UID/SDM/default/NB-TX670.xPLM_FILE?Nickname=NB-TX670+---", part.getPLMPartReference(ownFile, context(installPath, true)).toString());
	}

	@Test
	public void serverProjectAndEditAuthorizationComeFromTheSettings() throws Exception
	{
		CESPLMAdapterIF part = factory.getPLMPartAdapterImpl();
		HashMap context = context();
		// The default settings are expected to give localhost, port 8080, project NOTEBOOK and
		// edit allowed.
		assertEquals("localhost", part.getPLMServerName(context));
		assertEquals("8080", part.getPLMServerPort(context));
		assertEquals("NOTEBOOK", part.getCurrentPLMProject(null, context));
		assertTrue(part.getAuthorizationForEdit(null, context));

		// The override file sits in the folder that the returned install path puts first, so its
		// PLM_EDIT_AUTHORIZATION=false is expected to replace the true asserted just above.
		String installPath = TestHost.installPathWith(folder.getRoot(), "resources/sdm/xPLMFileAdapter.properties", "PLM_EDIT_AUTHORIZATION=false\n");
		assertFalse(factory.getPLMPartAdapterImpl().getAuthorizationForEdit(null, context(installPath, true)));
	}

	@Test
	public void queryGivesTheSettingsAttributesResultsAndValues() throws Exception
	{
		CESPLMQueryAdapterIF query = factory.getPLMDocAdapterImpl();
		HashMap context = context();
		assertEquals("[V_ID, V_description]", query.getAttributes(null, context).toString());
		// An empty criteria map with AND is expected to return every part file, NB-TX670 first and
		// NB-TX680 second.
		PortalUID[] results = query.getQueryResults(null, true, "AND", new HashMap(), context);
		assertEquals("[UID/SDM/default/NB-TX670.xPLM_FILE, UID/SDM/default/NB-TX680.xPLM_FILE]", Arrays.toString(results));
		// results[1] is NB-TX680, so its V_description is the TX680 text.
		assertEquals("Notebook TX680", query.getObjectAttributeValue(results[1], "V_description", context));
	}

	@Test
	public void translateServiceGivesTheXMLStreamOfThePath() throws Exception
	{
		// Called only for its side effect: constructing the CATSession makes it the current
		// session; translate takes no context map, so the returned map is dropped.
		context();
		ITranslateService service = new CESFBTranslateService();
		String xml = service.translate(PortalUID.getPortalUID("UID/SDM/default/NB-TX670.xPLM_FILE?PATH=file%3A%2F%2F%2Fdata%2Fcar+1.cgr&Nickname=NB"));
		assertTrue(xml, xml.contains("ID=\"NB-TX670\""));
		// The whole UID is expected as the Nickname attribute, with its & escaped to &amp; by the
		// XML builder.
		assertTrue(xml, xml.contains("Nickname=\"UID/SDM/default/NB-TX670.xPLM_FILE?PATH=file%3A%2F%2F%2Fdata%2Fcar+1.cgr&amp;Nickname=NB\""));
		assertTrue(xml, xml.contains(">file:///data/car 1.cgr</URL>"));
		assertTrue(service.translate(PortalUID.getPortalUID("UID/SDM/default/NB-TX670.xPLM_FILE?Nickname=NB")).contains(">file:///D:/car.cgr</URL>"));
		assertNull(service.translate(PortalUID.getPortalUID("UID/SDM/default/NB-TX670.xPLM_FILE")));
	}
}
