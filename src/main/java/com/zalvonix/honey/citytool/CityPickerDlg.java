/*
 * Shows a bottom popup with two pickers side by side. onCreateView loads the country data, fills
 * the province column, and fills the city column from the selected province. When a province
 * scroll ends, the city column is swapped for that province's cities. Confirm reports the selected
 * province and city names to the listener. Any of the three click targets dismisses the dialog.
 */
package com.zalvonix.honey.citytool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalvonix.honey.dialog.BaseDialog;
import com.zalvonix.honey.widget.ScrollerNumberPicker;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市选择: a province column and a column of that province's cities, read from citys.json.
 */
public class CityPickerDlg extends BaseDialog implements View.OnClickListener {
	public interface CityPickListener {
		void onPick(String prov, String city);
	}

	/**
	 * country is set in onCreateView and read by citiesOf and onClick, so both depend on the view
	 * having been created.
	 */
	private CityPickListener pickListener;
	private Country country;
	private ScrollerNumberPicker provPicker;
	private ScrollerNumberPicker cityPicker;

	/**
	 * Returns this so the call can be chained after construction. Without a listener, confirm only
	 * dismisses.
	 */
	public CityPickerDlg setPickListener(CityPickListener pickListener) {
		this.pickListener = pickListener;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dlg_picker, container, false);
		ButterKnife.bind(this, root);
		LinearLayout pickerGroup = (LinearLayout) root.findViewById(R.id.scroller_group);
		// Each picker gets zero width and weight 1, so the two columns split the row evenly.
		provPicker = addPicker(inflater, pickerGroup);
		cityPicker = addPicker(inflater, pickerGroup);

		country = CityLoader.load(act);
		List<String> provs = new ArrayList<>();
		// If the data fails to load or has no provinces, the province column is simply empty.
		if (country != null && country.provinces != null) {
			for (Country.Province prov : country.provinces) {
				provs.add(prov.name);
			}
		}
		provPicker.setData(provs);
		cityPicker.setData(citiesOf(provPicker.getSelected()));
		// 切换省份时换成该省的城市
		provPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				// id is taken as the province index, and the city column is replaced only when a
				// scroll ends, not while it is still moving.
				cityPicker.setData(citiesOf(id));
			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		root.findViewById(R.id.dlg_whole).setOnClickListener(this);
		root.findViewById(R.id.btn_cancel).setOnClickListener(this);
		root.findViewById(R.id.btn_confirm).setOnClickListener(this);
		return root;
	}

	private ScrollerNumberPicker addPicker(LayoutInflater inflater, LinearLayout pickerGroup) {
		ScrollerNumberPicker picker = (ScrollerNumberPicker) inflater.inflate(R.layout.single_scroll_picker, null);
		pickerGroup.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return picker;
	}

	/**
	 * A negative index or a province without a city list gives a new empty list. Otherwise the
	 * province's own list is handed over, not a copy.
	 */
	private List<String> citiesOf(int provIndex) {
		if (provIndex < 0 || country.provinces.get(provIndex).citys == null) {
			return new ArrayList<>();
		}
		return country.provinces.get(provIndex).citys;
	}

	@Override
	protected void animAppear() {
		animPopup();
	}

	@Override
	protected void animDisAppear() {
		animPopDown();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm:
				int prov = provPicker.getSelected();
				int city = cityPicker.getSelected();
				// Both columns must have a selection (index 0 or more) before anything is
				// reported. The city name is looked up again through citiesOf for the same
				// province.
				if (pickListener != null && prov >= 0 && city >= 0) {
					pickListener.onPick(country.provinces.get(prov).name, citiesOf(prov).get(city));
				}
				// Every click dismisses, whether or not a pick was reported.
				dismiss();
				break;
			default:
				dismiss();
				break;
		}
	}
}
