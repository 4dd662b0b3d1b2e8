/*
 * Writes a two-line record for function 1110 through one JIXCommon, then wraps the same record by
 * its address in a second JIXCommon and reads it back by item id, by key and by line. The write
 * side runs in a fixed order: create, InitBuffer, set items, AddEOL between lines, SetEOR to close
 * the record.
 */
package com.syvitix.tdxJniBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JIXCommonTest {

	@Test
	public void aRecordWrittenThroughTheProxyReadsBackByIdKeyAndLine() {
		JIXCommon ix = new JIXCommon();
		assertTrue(ix.CreateStructToNodeWrite(1110));
		ix.InitBuffer();
		ix.SetItemValue(140, "600000");
		ix.SetItemValue("NAME", "PFYH");
		ix.AddEOL();
		// The second line sets only item 140, so its NAME reads back as "".
		ix.SetItemValue(140, "000001");
		ix.SetEOR();

		// The reply the core hands over by address is the same record.
		JIXCommon read = new JIXCommon(ix.GetIXCommonPtr());
		assertEquals("1110", read.GetFuncIDStr());
		// There are two lines: the first is ended by AddEOL and the second by SetEOR.
		assertEquals(2, read.GetTotalReturn());
		assertTrue(read.MoveToLine(1));
		assertEquals("600000", read.GetItemValueFromID(140));
		assertEquals("PFYH", read.GetItemValueFromKey("NAME"));
		assertTrue(read.MoveNext());
		assertEquals("000001", read.GetItemValueFromID(140));
		assertEquals("", read.GetItemValueFromKey("NAME"));
		// Lines are 1-based: neither 0 nor past the last row holds a record.
		assertFalse(read.MoveToLine(0));
		assertFalse(read.MoveToLine(3));
	}
}
