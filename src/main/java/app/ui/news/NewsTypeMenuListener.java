/*
 * Menu click listener that uses the picked index to find a type item in the given list. It stores
 * that item's id as the activity's selected type, then writes the item's name and value color into
 * the type-name text view.
 */
package app.ui.news;

import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.news.NewsPublishEditActivity;
import com.ixnero.foundhygienecity.merchants.modules.news.NewsPublishEditTypeHandler;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;

import app.util.CommonUtilsKt;

public final class NewsTypeMenuListener
  implements OnMenuItemClickListener
{
  public final NewsPublishEditTypeHandler owner;
  public final ArrayList types;
  
  public NewsTypeMenuListener(NewsPublishEditTypeHandler owner, ArrayList types)
  {
    this.owner = owner;
    this.types = types;
  }
  
  // Applies the picked news type to the activity and shows its name
  @Override
  public final void onClick(String name, int index)
  {
    // The index goes straight into the list, so the menu entries must be in the same order as
    // types. The raw list needs this cast.
    NewsPublishEditActivity.TypeItem item = (NewsPublishEditActivity.TypeItem)types.get(index);
    NewsPublishEditActivity activity = owner.getActivity();
    activity.setSelectedTypeId(item.getId());
    TextView typeName = (TextView)activity.findView(R.id.tv_type_name);
    typeName.setText(item.getName());
    ((TextView)owner.getActivity().findView(R.id.tv_type_name)).setTextColor(CommonUtilsKt.resColor(owner.getActivity(), R.color.colorTextValue));
  }
}
