/*
 * Wraps another TextWatcher and caps the EditText's content at maxBytes UTF-8 bytes by trimming
 * newly inserted characters. The delegate gets every callback, and in onTextChanged it gets it
 * after any trimming.
 */
package app.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public final class ByteLimitWatcher implements TextWatcher {
    public EditText editText;
    public TextWatcher delegate;
    public int maxBytes;

    public ByteLimitWatcher(EditText target, TextWatcher delegate, int maxBytes) {
        this.editText = target;
        this.delegate = delegate;
        // A limit of 0 or less is stored as 0, which turns trimming off.
        this.maxBytes = maxBytes <= 0 ? 0 : maxBytes;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (delegate != null) {
            delegate.afterTextChanged(s);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // null guard
        if (delegate != null) {
            delegate.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Only insertions are checked (count > 0), since a deletion never grows the text.
            if (s != null && count > 0 && maxBytes > 0) {
                int added = count;
                while (true) {
                    // output keeps the first added inserted characters plus all text after the
                    // insertion.
                    String output = s.toString().substring(0, start + added) + s.toString().substring(start + count);
                    // drop inserted characters from the end until the text fits the byte limit
                    if (output.getBytes("utf-8").length > maxBytes && added-- > 0) {
                        continue;
                    }
                    // Example: with a limit of 5, typing 你好 after abc gives 9 bytes. added drops
                    // to 1 (6 bytes), then to 0, leaving abc with the cursor at 3.
                    if (!output.equals(s.toString())) {
                        editText.setText(output);
                        editText.setSelection(added + start);
                    }
                    break;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 分发给用户定义的回调函数
        if (delegate != null) {
            delegate.onTextChanged(s, start, before, count);
        }
    }
}
