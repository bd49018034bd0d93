package manager;

import logging.Logger;

/**
 * Reports that the user entered a public club room. No analytics service is part of this build,
 * so the report goes to the app's log.
 */
public class DataReporter {

    public static void report() {
        Logger.i("club room entered");
    }
}
