/*
 * Collapses runs of spaces as the user types and clears a field that holds only a single space.
 * Any change is written back to the EditText and the cursor moves to the end.
 */
package app.text;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public final class SpaceCollapseWatcher implements TextWatcher {
    public EditText editText;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String content = s.toString();
        String filteredContent = null;
        
        if (content.equals(" ")) {
            filteredContent = "";
        }
        
        if (content.contains("  ")) {
            // replace handles each non-overlapping pair once, so three spaces become two, not one,
            // and a pair alone becomes a single space, which is then cleared.
            filteredContent = content.replace("  ", " ");
            if (TextUtils.equals(filteredContent, " ")) {
                filteredContent = "";
            }
        }
        
        if (filteredContent != null) {
            editText.setText(filteredContent);
            editText.setSelection(editText.getText().toString().length());
        }
    }
}
