/*
 * Lets the user pick a birth date and a zodiac sign, then shows the resulting age and the chosen
 * sign in two text views. onCreate builds both pickers once; clicks on the age and constellation
 * rows, routed through onClick, only show them. Picking a date passes the hyphen-joined date to
 * StringUtils.getAge and displays the result followed by "岁"; picking a sign displays its name.
 */
package com.valtaren.xianyu.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.valtaren.xianyu.R;
import com.valtaren.xianyu.utils.StringUtils;
import com.pingan.baselibs.base.BaseActivity;

import java.util.Locale;

public class BirthDayActivity extends BaseActivity {
	private DatePicker agePicker;
	private OptionPicker constellationPicker;
	private TextView ageView;
	private TextView constellationView;

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_birthday;
	}

	@Override
	public void initView() {

	}

	@Override
	public void init() {
		ageView = (TextView) findViewById(R.id.tv_age);
		constellationView = (TextView) findViewById(R.id.tv_constellation);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBack();
		setTitle("生日");
		setTitleRightText("保存", R.color.pink);

		showAgePicker();
		showConstellationPicker();
	}

	private void showConstellationPicker() {
		// getDisplayLanguage names the language in the default display locale, so every Chinese
		// variant contains "中文" and gets the Chinese names.
		String lan = Locale.getDefault().getDisplayLanguage();
		String[] COUNTRIES;
		if (lan.contains("中文")) {
			COUNTRIES = new String[]{
					"水瓶座",
					"双鱼座",
					"白羊座",
					"金牛座",
					"双子座",
					"巨蟹座",
					"狮子座",
					"处女座",
					"天秤座",
					"天蝎座",
					"射手座",
					"摩羯座"};
		} else {
			// Both arrays list the signs in the same order starting with Aquarius, so an index
			// means the same sign in either language.
			COUNTRIES = new String[]{
					"Aquarius",
					"Pisces",
					"Aries",
					"Taurus",
					"Gemini",
					"Cancer",
					"Leo",
					"Virgo",
					"Libra",
					"Scorpio",
					"Sagittarius",
					"Capricorn"};
		}
		constellationPicker = new OptionPicker(this, COUNTRIES);
		constellationPicker.setCycleDisable(false);
		constellationPicker.setTitleText(lan.contains("中文") ? "请选择" : "Please pick");
		constellationPicker.setTextColor(getResources().getColor(R.color.black));
		constellationPicker.v(getResources().getColor(R.color.gray));
		constellationPicker.u(getResources().getColor(R.color.gray));
		WheelView.DividerConfig line = new WheelView.DividerConfig();
		line.A(getResources().getColor(R.color.gray));
		line.B(140);
		line.h(0.125F);
		constellationPicker.setDividerConfig(line);
		// Index 7 preselects Virgo (处女座) in both arrays.
		constellationPicker.setSelectedIndex(7);
		constellationPicker.setCanceledOnTouchOutside(true);
		constellationPicker.a(new OptionPicker.OnOptionPickListener() {
			@Override
			public void h(int index, String item) {
				// The item text is shown unchanged in the current language.
				constellationView.setText(item);
			}
		});
	}

	private void showAgePicker() {
		agePicker = new DatePicker(this);
		agePicker.setCanceledOnTouchOutside(true);
		agePicker.setUseWeight(true);
		agePicker.w(cn.qqtheme.framework.c.a.b(this, 10.0F));
		agePicker.k(2111, 1, 11);
		agePicker.j(1970, 1, 1);
		agePicker.l(1990, 1, 1);
		agePicker.setTextColor(getResources().getColor(R.color.black));
		agePicker.setDividerColor(getResources().getColor(R.color.gray));
		agePicker.v(getResources().getColor(R.color.gray));
		agePicker.u(getResources().getColor(R.color.gray));
		agePicker.l(false);
		agePicker.a(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void d(String year, String month, String day) {
				// The three wheel texts are joined with hyphens into a year-month-day string for
				// getAge, and "岁" is appended to its result.
				ageView.setText(StringUtils.getAge(year + "-" + month + "-" + day) + "岁");
			}
		});
		agePicker.a(new DatePicker.OnWheelListener() {
			@Override
			public void c(int year, String yearText) {
				// Each wheel move rebuilds the title as three hyphen-joined parts, with the moved
				// wheel's text in its own position: first for year, second for month, third for
				// day.
				agePicker.setTitleText(yearText + "-" + agePicker.as() + "-" + agePicker.at());
			}

			@Override
			public void d(int month, String monthText) {
				agePicker.setTitleText(agePicker.ar() + "-" + monthText + "-" + agePicker.at());
			}

			@Override
			public void e(int day, String dayText) {
				agePicker.setTitleText(agePicker.ar() + "-" + agePicker.as() + "-" + dayText);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_age:
				// The null checks cover clicks that arrive before onCreate has built the pickers.
				if (agePicker != null) {
					agePicker.show();
				}
				break;
			case R.id.ll_constellation:
				if (constellationPicker != null) {
					constellationPicker.show();
				}
				break;
		}
	}
}
