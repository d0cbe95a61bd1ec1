// Stand-in for dev.dworks.libs.astickyheader (not served): wraps an adapter so that each section
// starts a new grid row with its title, the rest of that row empty, and the section's items after it.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

public class SimpleSectionedGridAdapter extends BaseAdapter {
	public static class Section {
		int firstPosition;
		CharSequence title;

		public Section(int firstPosition, CharSequence title) {
			this.firstPosition = firstPosition;
			this.title = title;
		}
	}

	private final Context context;
	private final BaseAdapter base;
	private final int headerLayout, headerTextId;
	private GridView grid;
	private Section[] sections = new Section[0];
	// a cell is an item's position in base (Integer), a section's title, or, where the row is empty,
	// {the cell before}: shown invisible, it keeps the row as high as that cell
	private ArrayList<Object> cells = new ArrayList<Object>();

	public SimpleSectionedGridAdapter(Context context, BaseAdapter base, int headerLayout, int headerLayoutId, int headerTextId) {
		this.context = context;
		this.base = base;
		this.headerLayout = headerLayout;
		this.headerTextId = headerTextId;
	}

	public void setGridView(GridView grid) {
		this.grid = grid;
	}

	public void setSections(Section[] sections) {
		this.sections = sections;
	}

	// the grid asks for the count after it has worked out its columns, so the cells are laid out then
	@Override
	public int getCount() {
		int columns = Math.max(1, grid.getNumColumns()), next = 0;
		cells = new ArrayList<Object>();
		for (int s = 0; s <= sections.length; s++) {
			int end = s < sections.length ? sections[s].firstPosition : base.getCount();
			for (; next < end; next++)
				cells.add(next);
			if (s == sections.length)
				break;
			pad(columns);
			cells.add(sections[s].title);
			pad(columns);
		}
		return cells.size();
	}

	private void pad(int columns) {
		for (Object last = cells.isEmpty() ? null : cells.get(cells.size() - 1); cells.size() % columns != 0;)
			cells.add(new Object[] { last });
	}

	@Override
	public Object getItem(int position) {
		Object cell = cells.get(position);
		return cell instanceof Integer ? base.getItem((Integer) cell) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return cells.get(position) instanceof Integer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object cell = cells.get(position);
		View view = make(cell instanceof Object[] ? ((Object[]) cell)[0] : cell, parent);
		view.setVisibility(cell instanceof Object[] ? View.INVISIBLE : View.VISIBLE);
		return view;
	}

	private View make(Object cell, ViewGroup parent) {
		if (cell instanceof Integer)
			return base.getView((Integer) cell, null, parent);
		View header = LayoutInflater.from(context).inflate(headerLayout, parent, false);
		((TextView) header.findViewById(headerTextId)).setText((CharSequence) cell);
		return header;
	}
}
