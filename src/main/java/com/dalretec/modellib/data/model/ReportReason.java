package com.dalretec.modellib.data.model;

import com.dalretec.apppublicmodule.module.report.ReportReasonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A reason in the report sheet: the text shown and the type sent to report.php, its place in
 * ReportReasonActivity.REASONS from 1, as the report screen numbers them.
 */
public class ReportReason {
    public String type;
    public String text;

    public ReportReason(String type, String text) {
        this.type = type;
        this.text = text;
    }

    public static List<ReportReason> get() {
        List<ReportReason> list = new ArrayList<>();
        for (int i = 0; i < ReportReasonActivity.REASONS.length; i++) {
            list.add(new ReportReason(String.valueOf(i + 1), ReportReasonActivity.REASONS[i]));
        }
        return list;
    }

    @Override
    public String toString() {
        return text;
    }
}
