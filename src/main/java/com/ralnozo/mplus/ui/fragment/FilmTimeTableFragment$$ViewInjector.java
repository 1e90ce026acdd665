/*
 * Binds and releases the timeTable field of a FilmTimeTableFragment: inject finds the required
 * view with id timetable and casts it to MovieTimeTable, and reset sets the field back to null.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.widget.MovieTimeTable;

public class FilmTimeTableFragment$$ViewInjector<T extends FilmTimeTableFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.timeTable = ((MovieTimeTable)finder.castView((View)finder.findRequiredView(source, R.id.timetable, "field 'timeTable'"), R.id.timetable, "field 'timeTable'"));
  }
  
  @Override
  public void reset(T target)
  {
    target.timeTable = null;
  }
}
