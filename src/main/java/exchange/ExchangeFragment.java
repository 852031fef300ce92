package exchange;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toon.novel.ease.R;

import app.comment.BaseFragment;
import app.dialog2.LoadingDialog;

/**
 * One page of the send-a-treasure-box screen: the sender's balance ("remaining"), the total amount
 * and the number of shares to put in the box, and its description. The send itself
 * (/api/treasureBox/exchangeAndSend with getExchangeType(), totalAmount, totalCount,
 * conversation_id and desc) is started by the screen's send button and answered in
 * ExchangeListener. A subclass names the currency of the box.
 */
public abstract class ExchangeFragment extends BaseFragment {
    public int remaining;
    public int groupSize;
    public String conversationId;
    public int totalAmount;
    public int totalCount;
    /** True while the amount and count are both set and the amount is within the balance. */
    public boolean sendEnabled;
    public TextView remainingView;
    public EditText amountEditText;
    public EditText countEditText;
    public EditText descEditText;

    /** The box type sent to the server: 1 a points box, 2 a coins box. */
    public abstract int getExchangeType();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_treasure_box_exchange, container, false);
        Bundle args = getArguments();
        if (args != null) {
            remaining = args.getInt("remaining");
            groupSize = args.getInt("groupSize");
            conversationId = args.getString("conversation_id");
        }
        remainingView = view.findViewById(R.id.treasureRemaining);
        amountEditText = view.findViewById(R.id.treasureAmount);
        countEditText = view.findViewById(R.id.treasureCount);
        descEditText = view.findViewById(R.id.treasureDesc);
        remainingView.setText(String.valueOf(remaining));
        // The group's size is offered as the number of shares.
        if (groupSize > 0) {
            countEditText.setHint(String.valueOf(groupSize));
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendState();
            }
        };
        amountEditText.addTextChangedListener(watcher);
        countEditText.addTextChangedListener(watcher);
        updateSendState();
        return view;
    }

    public void updateSendState() {
        totalAmount = parseInt(amountEditText.getText().toString());
        totalCount = parseInt(countEditText.getText().toString());
        sendEnabled = totalAmount > 0 && totalCount > 0 && totalAmount <= remaining;
    }

    private static int parseInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void showLoading(String message, boolean cancelable) {
        LoadingDialog dialog = LoadingDialog.show(requireContext());
        dialog.setMessage(message);
        dialog.cancelable = cancelable;
    }

    public void hideLoading() {
        LoadingDialog.dismissInstance();
    }
}
