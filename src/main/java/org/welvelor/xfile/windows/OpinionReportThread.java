/*
 * Sends user feedback through ACRA by wrapping the rating, name and opinion in a Throwable message
 * and reporting it. The false flag keeps the app running afterwards.
 */
package org.welvelor.xfile.windows;

import org.acra.ACRA;

final class OpinionReportThread extends Thread
{
    final int rating;
    final String name;
    final String opinion;
    OpinionReportThread(int rating,String name,String opinion)
    {
        this.rating=rating;
        this.name=name;
        this.opinion=opinion;
    }
    public final void run()
    {
        ACRA.getErrorReporter().handleException(new Throwable("Send Opinion:\nUser rating: " + rating + "\nUser name: " + name + "\nUser opinion: " + opinion), false);
    }
}
