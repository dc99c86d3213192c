/*
 * Covers FeedbackWindow and IntroductionWindow. The feedback test replaces ACRA's report sender
 * with one that collects reports in a list, so a send can be checked by reading the stack-trace
 * field of the collected reports. The introduction test turns help on start on, pages to the last
 * of six pages and checks that its checkbox switches the setting off.
 */
package org.welvelor.xfile.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.provider.CloudFoldersTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class FeedbackAndIntroductionTest {

	@Test
	public void feedbackSendBuildsAnAcraReportAndNeedsNameAndOpinion() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		final List<CrashReportData> reports = new ArrayList<CrashReportData>();
		// From here on, every report ACRA hands to its sender is added to this list.
		ACRA.getErrorReporter().setReportSender(reports::add);
		FeedbackWindow window = new FeedbackWindow(activity);
		BehindTheGate.show(window);
		XFileLauncher.runHost(200);
		// An empty opinion keeps the window open and sends nothing.
		((EditText) window.findViewById(R.id.feedbackName)).setText("Ann");
		window.findViewById(R.id.feedbackSend).performClick();
		XFileLauncher.runHost(500);
		assertTrue(window.displayed);
		assertTrue(feedback(reports).isEmpty());

		((SeekBar) window.findViewById(R.id.feedbackRate)).setProgress(4);
		((EditText) window.findViewById(R.id.feedbackOpinion)).setText("Fine windows");
		window.findViewById(R.id.feedbackSend).performClick();
		// The send completes later, so this polls up to 100 rounds of 50 ms for the feedback
		// report.
		for (int i = 0; i < 100 && feedback(reports).isEmpty(); i++) {
			XFileLauncher.runHost(50);
		}
		String trace = feedback(reports).get(0);
		// The rating, name and opinion appear as consecutive lines in the report's stack-trace
		// field.
		assertTrue(trace, trace.contains("User rating: 4\nUser name: Ann\nUser opinion: Fine windows"));
		assertFalse(window.displayed);
	}

	/**
	 * The feedback among the reports: crashes that other tests report silently come in too.
	 */
	private static List<String> feedback(List<CrashReportData> reports) {
		List<String> traces = new ArrayList<String>();
		// Iterates a copy so that reports added while it runs do not change the list being walked.
		for (CrashReportData report : new ArrayList<CrashReportData>(reports)) {
			String trace = report.getProperty(ReportField.STACK_TRACE);
			if (trace != null && trace.contains("User opinion")) {
				traces.add(trace);
			}
		}
		return traces;
	}

	@Test
	public void introductionShowsSixHelpPagesAndTheLastOneStopsHelpOnStart() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		// Starts with help on start enabled, so the checkbox on the last page begins unchecked and
		// clicking it has a change to show.
		AppSettings.getInstance(activity).setDisplayHelpOnStart(true);
		IntroductionWindow window = new IntroductionWindow(activity);
		BehindTheGate.show(window);
		XFileLauncher.runHost(500);
		assertEquals(6, window.pager.getAdapter().getCount());
		// The thread that built the pages ends once it has handed them over.
		CloudFoldersTest.await("page thread ended", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof IntroductionThread));
		// Item 5 is the last of the six pages, counted from 0.
		window.pager.setCurrentItem(5);
		XFileLauncher.runHost(500);
		CheckBox dontDisplay = window.findViewById(R.id.help_05_dont_display);
		assertFalse(dontDisplay.isChecked());
		dontDisplay.performClick();
		assertFalse(AppSettings.getInstance(activity).getDisplayHelpOnStart());
		window.close();
		XFileLauncher.runHost(500);
		assertFalse(window.displayed);
	}
}
