package ru.pelraro.uikit.dialog;

import java.util.Date;

/**
 * The app's dialog that picks a period of dates; the screen that opened it gets the period.
 */
public class DatePeriodDialog {

    public interface OnPeriodSelectedListener {

        void onDateRangeChanged(Date from, Date to);
    }
}
