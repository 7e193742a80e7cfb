/*
 * Shows a dialog for choosing a product category. Each existing name from the given list becomes a
 * button, and when regAndMod is true a text field with a confirm button also allows a new name.
 * Picking a button or confirming non-empty text sends the name to onClickConfirm, and cancel calls
 * onClickCancel; each of these then dismisses the dialog. The window is dimmed behind, 350dp wide
 * with a transparent background, and cannot be cancelled by back or outside taps.
 */
package com.braveto.androidpos;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.braveto.androidpos.databinding.CustomCategorySelectBinding;

import java.util.List;
import java.util.Objects;

/**
 * 상품등록시 상품분류명을 선택하는 다이얼로그박스
 */
public class CategorySelectDialog extends Dialog {
    public interface DialogBoxListener{
        void onClickConfirm(String category);
        void onClickCancel();
    }
    private final List<String> mCategory;
    private final DialogBoxListener mListener;
    //메뉴등록화면 또는 수정화면에서 호출되면 true 설정
    private final boolean mRegAndMod;

    /**
     * Set in onCreate and cleared in dismiss, so views must not be reached through it after
     * dismissal.
     */
    private CustomCategorySelectBinding binding;

    /**
     * Only stores the arguments; the views are built in onCreate when the dialog is first shown.
     */
    public CategorySelectDialog(Context context, List<String> category, boolean regAndMod, DialogBoxListener listener) {
        super(context);
        mCategory = category;
        mRegAndMod = regAndMod;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CustomCategorySelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(getWindow().getAttributes());
            //대화상자 뒤쪽 화면을 흐리게 처리
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            Objects.requireNonNull(getWindow()).setAttributes(layoutParams);
            layoutParams.dimAmount = 0.8f;  //이전 창의 배경이 얼마나 흐려질지 설정
            // At a density of 2.0, 350dp becomes 700 pixels after rounding.
            layoutParams.width = dpToPx(350);   //대화상자 가로길이 지정
            getWindow().setAttributes(layoutParams);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 배경을 투명하게 설정 (배경 드로어블을 사용)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(false);

        initViews();
    }
    private int dpToPx(int dp) {
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }
    private void initViews(){
        // Without regAndMod, only the existing-category buttons and cancel remain usable.
        binding.layoutCategoryCustom.setVisibility(mRegAndMod ? View.VISIBLE : View.GONE);
        binding.btnCategorySelectOk.setVisibility(mRegAndMod ? View.VISIBLE : View.GONE);
        binding.editCategory.setText("");

        // 분류 확정
        binding.btnCategorySelectOk.setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty, so "  " shows the toast and
            // keeps the dialog open.
            String category = binding.editCategory.getText().toString().trim();
            if(category.isEmpty()){
                Toast.makeText(getContext(), "상품분류 명칭을 입력하거나 기존 분류를 선택해주세요", Toast.LENGTH_SHORT).show();
                return;
            }

            // A null listener is allowed; the dialog still closes.
            if(mListener != null)
                mListener.onClickConfirm(category);
            dismiss();
        });

        // One background drawable and one LayoutParams object are reused by every button.
        GradientDrawable selectShape = (GradientDrawable)getContext().getDrawable(R.drawable.home_product_round);
        int pad = (int)getContext().getResources().getDimension(R.dimen.topbar_logo_padding_start);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad,pad,pad,pad);
        // "기존 분류"에 표시
        for(String name : mCategory){
            Button btn = new Button(getContext());
            btn.setText(name);
            btn.setBackground(selectShape);
            btn.setLayoutParams(params);
            // Each lambda captures its own loop name, so a button confirms its own label.
            btn.setOnClickListener(v -> {
                if(mListener != null)
                    mListener.onClickConfirm(name);
                dismiss();
            });
            binding.layoutCategoryList.addView(btn);
        }

        //분류선택 화면에서 취소시
        binding.btnCategorySelectCancel.setOnClickListener(v -> {
            if(mListener != null)
                mListener.onClickCancel();
            dismiss();
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        binding = null;
    }
}
