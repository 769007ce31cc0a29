/*
 * Tests the VPMV4 factory's part, doc and NCI adapters on the "Classic VPM1" domain. The tests
 * check three things: resolving parts from identifiers, LIKE queries under AND, OR and case
 * sensitivity, and attribute lookup with or without the type prefix. One test shows that nothing
 * answers once the domain's properties file is deleted. Contexts come from TestHost, and tests
 * needing other data write or copy a properties file into a JUnit temporary folder placed on the
 * install path.
 */
package com.lanvebex.CESVPMV4Adapter.impl;

import static com.lanvebex.TestHost.context;
import static com.lanvebex.TestHost.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.TestHost;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CESVPMV4AbsFactoryTest
{
	/**
	 * Expected PortalUIDs of the two parts, environment VPMENV, type PART_LIST; P1 has revision A
	 * and P2 revision B.
	 */
	private static final String P1 = "UID/Classic VPM1/VPMENV/P1.PART_LIST";
	private static final String P2 = "UID/Classic VPM1/VPMENV/P2.PART_LIST";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final CESVPMV4AbsFactory factory = new CESVPMV4AbsFactory();

	@Test
	public void partGeometryAndDocumentAreFoundByIdentifiers() throws Exception
	{
		CESPLMAdapterIF part = factory.getPLMPartAdapterImpl();
		HashMap context = context();
		HashMap identifiers = map("PART_NUMBER", "NB-TX670");
		// PART_NUMBER NB-TX670 is expected to resolve to P1, whose geometry is the same UID, with
		// D1 as its document.
		assertEquals(P1, part.getPLMPartReference(identifiers, context).toString());
		assertEquals(P1, part.getPartGeometry(identifiers, context).toString());
		assertEquals("UID/Classic VPM1/VPMENV/D1.DOCUMENT", part.getDocumentAttachment(identifiers, context).toString());
		// Without identifiers both lookups are expected to give null rather than throw.
		assertNull(part.getPLMPartReference(new HashMap(), context));
		assertNull(part.getDocumentAttachment(new HashMap(), context));
	}

	@Test
	public void aServerGoneGivesNoResultOfAnEarlierQuery() throws Exception
	{
		CESPLMAdapterIF part = factory.getPLMPartAdapterImpl();
		// serverCopy copies the domain's properties file into the temporary folder and returns
		// that copy, so the test can delete it.
		File server = TestHost.serverCopy(folder.getRoot(), "Classic VPM1");
		// The install path is only the temporary folder, so the copy is the domain's sole source.
		HashMap context = context(folder.getRoot().getAbsolutePath(), true);
		HashMap identifiers = map("PART_NUMBER", "NB-TX670");
		assertEquals(P1, part.getPLMPartReference(identifiers, context).toString());
		// The same adapter and context are used before and after the deletion, so the nulls below
		// show that nothing from these first calls is reused.
		assertEquals(2, part.getQueryResults(null, true, "AND", new HashMap(), context).length);

		assertTrue(server.delete());
		assertNull(part.getPLMPartReference(identifiers, context));
		// Once the file is gone the query gives null, not the empty array that a query matching
		// nothing gives.
		assertNull(part.getQueryResults(null, true, "AND", new HashMap(), context));
	}

	@Test
	public void serverNameAndPortComeFromTheAdapterSettings() throws Exception
	{
		CESPLMAdapterIF part = factory.getPLMPartAdapterImpl();
		HashMap context = context();
		assertEquals("localhost", part.getPLMServerName(context));
		// Same host as the file adapter's settings, but port 8082.
		assertEquals("8082", part.getPLMServerPort(context));
	}

	@Test
	public void partQueryMatchesLikeWithAndOrAndCase() throws Exception
	{
		CESPLMQueryAdapterIF part = factory.getPLMPartAdapterImpl();
		HashMap context = context();
		context.put("xPLM_IS_RESULTS", "false");
		// The type argument is DOCUMENT, yet the part adapter is expected to list the PART_LIST
		// attributes.
		assertEquals("[PART_LIST.NAME, PART_LIST.PART_NUMBER, PART_LIST.REVISION]", part.getAttributes("DOCUMENT", context).toString());
		HashMap criteria = map("PART_LIST.NAME", "notebook*", "PART_LIST.REVISION", "b");
		// Worked case, case-insensitive: notebook* matches both part names and b matches only P2's
		// revision B, so AND keeps P2 while OR keeps P1 and P2.
		assertEquals("[" + P2 + "]", Arrays.toString(part.getQueryResults(null, false, "AND", criteria, context)));
		assertEquals("[" + P1 + ", " + P2 + "]", Arrays.toString(part.getQueryResults(null, false, "OR", criteria, context)));
		// Case-sensitive, the lower-case operands are expected to match no part: b differs from A
		// and B, and notebook* from Notebook TX680, so even OR returns an empty array.
		assertEquals(0, part.getQueryResults(null, true, "OR", criteria, context).length);
	}

	@Test
	public void attributeValueIsFoundWithOrWithoutItsTypePrefix() throws Exception
	{
		CESPLMQueryAdapterIF part = factory.getPLMPartAdapterImpl();
		HashMap context = context();
		PortalUID p2 = PortalUID.getPortalUID(P2);
		// A bare attribute name and the same name prefixed with its type are expected to give the
		// same value.
		assertEquals("Notebook TX680", part.getObjectAttributeValue(p2, "NAME", context));
		assertEquals("Notebook TX680", part.getObjectAttributeValue(p2, "PART_LIST.NAME", context));

		CESPLMQueryAdapterIF doc = factory.getPLMDocAdapterImpl();
		assertEquals("[DOCUMENT.NAME, DOCUMENT.PART_NUMBER]", doc.getAttributes(null, context).toString());
		// The * wildcard in NB-* matches D1's part number NB-TX670.
		PortalUID[] docs = doc.getQueryResults(null, true, "AND", map("DOCUMENT.PART_NUMBER", "NB-*"), context);
		assertEquals("[UID/Classic VPM1/VPMENV/D1.DOCUMENT]", Arrays.toString(docs));
		assertEquals("Notebook TX670 drawing", doc.getObjectAttributeValue(docs[0], "NAME", context));
		assertEquals("NB-TX670", doc.getObjectAttributeValue(docs[0], "DOCUMENT.PART_NUMBER", context));

		// The override file, first on the install path, adds object P3 with a DOCUMENT_ID
		// attribute that is not in the attribute list; a fresh adapter is expected to read it by
		// its bare name.
		String installPath = TestHost.installPathWith(folder.getRoot(), "resources/plm/Classic VPM1.properties", "P3.type=PART_LIST\nP3.PART_LIST.DOCUMENT_ID=DRW-670\n");
		assertEquals("DRW-670", factory.getPLMPartAdapterImpl().getObjectAttributeValue(PortalUID.getPortalUID("UID/Classic VPM1/VPMENV/P3.PART_LIST"), "DOCUMENT_ID", context(installPath, true)));
	}

	@Test
	public void nciAdapterGivesPartAttributesAndValues() throws Exception
	{
		CESPLMQueryAdapterIF nci = factory.getPLMNCIAdapterImpl();
		HashMap context = context();
		// The NCI adapter is expected to offer the same PART_LIST attributes as the part adapter.
		assertEquals("[PART_LIST.NAME, PART_LIST.PART_NUMBER, PART_LIST.REVISION]", nci.getAttributes(null, context).toString());
		assertEquals("A", nci.getObjectAttributeValue(PortalUID.getPortalUID(P1), "REVISION", context));
		assertEquals("B", nci.getObjectAttributeValue(PortalUID.getPortalUID(P2), "PART_LIST.REVISION", context));
	}
}
