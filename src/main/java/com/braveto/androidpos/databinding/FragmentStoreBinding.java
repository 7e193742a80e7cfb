/*
 * Binds the views of the R.layout.fragment_store layout to typed, final fields, so callers reach
 * them without their own findViewById calls. Control runs one way. Either inflate overload builds
 * the view tree, optionally adds it to a parent, and hands the root to bind. bind looks up every
 * required id in a fixed order and only then calls the private constructor. A missing id stops
 * bind at the first gap and raises a NullPointerException naming that id, so a binding object
 * exists only when every field points to a found view. An instance holds nothing beyond these
 * references and the root FrameLayout returned by getRoot.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentStoreBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out by getRoot. Its FrameLayout type comes
   * from the cast in bind, so a layout whose top view is of another class fails there with a
   * ClassCastException before any instance exists.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound to R.id.btn_plus, the first id bind checks. If this view is absent, its id is the one
   * named in the exception, even when later ids are missing too.
   */
  @NonNull
  public final Button btnPlus;

  /**
   * LinearLayout at R.id.layout_store_down. The local in bind is typed LinearLayout, so a view of
   * another class under that id fails with ClassCastException at the lookup rather than being
   * reported as missing.
   */
  @NonNull
  public final LinearLayout layoutStoreDown;

  /**
   * ScrollView at R.id.layout_store_scroll, held as a ScrollView so callers can use its scrolling
   * methods without a cast.
   */
  @NonNull
  public final ScrollView layoutStoreScroll;

  /**
   * Button at R.id.store_btn_common. Like every field here it is final and assigned once in the
   * constructor, so the reference cannot be pointed at another view later.
   */
  @NonNull
  public final Button storeBtnCommon;

  /**
   * Typed ImageButton, not Button, because R.id.store_btn_down is looked up into an ImageButton
   * local in bind. Changing that view's class requires changing this field, the constructor
   * parameter and that local together.
   */
  @NonNull
  public final ImageButton storeBtnDown;

  /**
   * Button at R.id.store_btn_multi, checked right after storeBtnDown and before the numbered
   * TableLayout sets.
   */
  @NonNull
  public final Button storeBtnMulti;

  /**
   * First of the storeBtnStore fields, numbered 00 through 10, eleven in all. Each two-digit
   * suffix matches the id's suffix, so storeBtnStore07 holds the view at R.id.store_btn_store_07.
   * The declared type is TableLayout, so only TableLayout methods are available without a cast.
   */
  @NonNull
  public final TableLayout storeBtnStore00;

  @NonNull
  public final TableLayout storeBtnStore01;

  @NonNull
  public final TableLayout storeBtnStore02;

  @NonNull
  public final TableLayout storeBtnStore03;

  @NonNull
  public final TableLayout storeBtnStore04;

  /**
   * Middle of the storeBtnStore set, bound from R.id.store_btn_store_05; nothing but the suffix
   * tells it apart from its ten neighbours, all of which share its type.
   */
  @NonNull
  public final TableLayout storeBtnStore05;

  @NonNull
  public final TableLayout storeBtnStore06;

  @NonNull
  public final TableLayout storeBtnStore07;

  @NonNull
  public final TableLayout storeBtnStore08;

  @NonNull
  public final TableLayout storeBtnStore09;

  /**
   * Last of the storeBtnStore set. bind checks it before any storeLinearStore id, so if both
   * R.id.store_btn_store_10 and R.id.store_linear_store_00 are absent, the exception names
   * store_btn_store_10.
   */
  @NonNull
  public final TableLayout storeBtnStore10;

  /**
   * First of eleven LinearLayout fields numbered 00 through 10. Each holds the view at
   * R.id.store_linear_store_NN with the same suffix; for example, storeLinearStore03 comes from
   * R.id.store_linear_store_03.
   */
  @NonNull
  public final LinearLayout storeLinearStore00;

  @NonNull
  public final LinearLayout storeLinearStore01;

  @NonNull
  public final LinearLayout storeLinearStore02;

  @NonNull
  public final LinearLayout storeLinearStore03;

  @NonNull
  public final LinearLayout storeLinearStore04;

  @NonNull
  public final LinearLayout storeLinearStore05;

  @NonNull
  public final LinearLayout storeLinearStore06;

  @NonNull
  public final LinearLayout storeLinearStore07;

  @NonNull
  public final LinearLayout storeLinearStore08;

  @NonNull
  public final LinearLayout storeLinearStore09;

  /**
   * Last LinearLayout of the numbered set; bind moves on to the storeTableStore ids only after
   * this one is found.
   */
  @NonNull
  public final LinearLayout storeLinearStore10;

  /**
   * Start of a second TableLayout set, storeTableStore00 through storeTableStore10, bound from
   * R.id.store_table_store_NN. Its type matches the storeBtnStore set, so putting a field from one
   * set where one from the other belongs compiles without error and binds the wrong view; only the
   * names keep them apart.
   */
  @NonNull
  public final TableLayout storeTableStore00;

  @NonNull
  public final TableLayout storeTableStore01;

  @NonNull
  public final TableLayout storeTableStore02;

  @NonNull
  public final TableLayout storeTableStore03;

  @NonNull
  public final TableLayout storeTableStore04;

  @NonNull
  public final TableLayout storeTableStore05;

  @NonNull
  public final TableLayout storeTableStore06;

  @NonNull
  public final TableLayout storeTableStore07;

  @NonNull
  public final TableLayout storeTableStore08;

  @NonNull
  public final TableLayout storeTableStore09;

  /**
   * Last TableLayout of the storeTableStore set, bound from R.id.store_table_store_10.
   */
  @NonNull
  public final TableLayout storeTableStore10;

  /**
   * First of the storeinfoBtnAdd buttons: one unnumbered field, then 01 through 10, with no 00 in
   * this family. The unnumbered field comes from R.id.storeinfo_btn_add and storeinfoBtnAdd05 from
   * R.id.storeinfo_btn_add_05, so the suffix on the field and on the id agree.
   */
  @NonNull
  public final Button storeinfoBtnAdd;

  @NonNull
  public final Button storeinfoBtnAdd01;

  @NonNull
  public final Button storeinfoBtnAdd02;

  @NonNull
  public final Button storeinfoBtnAdd03;

  @NonNull
  public final Button storeinfoBtnAdd04;

  @NonNull
  public final Button storeinfoBtnAdd05;

  @NonNull
  public final Button storeinfoBtnAdd06;

  @NonNull
  public final Button storeinfoBtnAdd07;

  @NonNull
  public final Button storeinfoBtnAdd08;

  @NonNull
  public final Button storeinfoBtnAdd09;

  @NonNull
  public final Button storeinfoBtnAdd10;

  /**
   * Delete buttons follow the same pattern as the Add set. storeinfoBtnDelete comes from
   * R.id.storeinfo_btn_delete, then storeinfoBtnDelete01 through storeinfoBtnDelete10 come from
   * the ids ending _01 through _10.
   */
  @NonNull
  public final Button storeinfoBtnDelete;

  @NonNull
  public final Button storeinfoBtnDelete01;

  @NonNull
  public final Button storeinfoBtnDelete02;

  @NonNull
  public final Button storeinfoBtnDelete03;

  @NonNull
  public final Button storeinfoBtnDelete04;

  @NonNull
  public final Button storeinfoBtnDelete05;

  @NonNull
  public final Button storeinfoBtnDelete06;

  @NonNull
  public final Button storeinfoBtnDelete07;

  @NonNull
  public final Button storeinfoBtnDelete08;

  @NonNull
  public final Button storeinfoBtnDelete09;

  @NonNull
  public final Button storeinfoBtnDelete10;

  /**
   * Edit buttons, again one unnumbered plus 01 through 10. All three button families are plain
   * Button fields, so the type system cannot catch an Add field used where an Edit field was
   * meant.
   */
  @NonNull
  public final Button storeinfoBtnEdit;

  @NonNull
  public final Button storeinfoBtnEdit01;

  @NonNull
  public final Button storeinfoBtnEdit02;

  @NonNull
  public final Button storeinfoBtnEdit03;

  @NonNull
  public final Button storeinfoBtnEdit04;

  @NonNull
  public final Button storeinfoBtnEdit05;

  @NonNull
  public final Button storeinfoBtnEdit06;

  @NonNull
  public final Button storeinfoBtnEdit07;

  @NonNull
  public final Button storeinfoBtnEdit08;

  @NonNull
  public final Button storeinfoBtnEdit09;

  @NonNull
  public final Button storeinfoBtnEdit10;

  /**
   * Single Button at R.id.storeinfo_btn_exit, with no numbered copies, unlike the Add, Delete and
   * Edit families.
   */
  @NonNull
  public final Button storeinfoBtnExit;

  /**
   * Button at R.id.storeinfo_btn_getsrl; the field name follows the id's spelling exactly.
   */
  @NonNull
  public final Button storeinfoBtnGetsrl;

  /**
   * Button at R.id.storeinfo_btn_regist, the last Button bind looks up before the three EditText
   * fields.
   */
  @NonNull
  public final Button storeinfoBtnRegist;

  /**
   * First of the three EditText fields, Bsn, Srl and Tid, the only fields here declared as
   * EditText. The storeinfoTvw fields are declared TextView, so EditText methods on them need a
   * cast.
   */
  @NonNull
  public final EditText storeinfoEdtBsn;

  /**
   * EditText at R.id.storeinfo_edt_srl, checked between the Bsn and Tid inputs.
   */
  @NonNull
  public final EditText storeinfoEdtSrl;

  /**
   * EditText at R.id.storeinfo_edt_tid. storeinfoTvwTid is bound separately from a different id,
   * so the two are distinct views even though their names differ only in Edt versus Tvw.
   */
  @NonNull
  public final EditText storeinfoEdtTid;

  /**
   * Start of the storeinfoTvwBsn TextView family: one unnumbered field plus 01 through 10, bound
   * from R.id.storeinfo_tvw_bsn and R.id.storeinfo_tvw_bsn_NN.
   */
  @NonNull
  public final TextView storeinfoTvwBsn;

  @NonNull
  public final TextView storeinfoTvwBsn01;

  @NonNull
  public final TextView storeinfoTvwBsn02;

  @NonNull
  public final TextView storeinfoTvwBsn03;

  @NonNull
  public final TextView storeinfoTvwBsn04;

  @NonNull
  public final TextView storeinfoTvwBsn05;

  @NonNull
  public final TextView storeinfoTvwBsn06;

  @NonNull
  public final TextView storeinfoTvwBsn07;

  @NonNull
  public final TextView storeinfoTvwBsn08;

  @NonNull
  public final TextView storeinfoTvwBsn09;

  /**
   * Last Bsn TextView, from R.id.storeinfo_tvw_bsn_10; bind checks the Storeaddr family right
   * after it.
   */
  @NonNull
  public final TextView storeinfoTvwBsn10;

  /**
   * Storeaddr TextViews, one unnumbered and ten numbered, in the same pattern as the Bsn family.
   */
  @NonNull
  public final TextView storeinfoTvwStoreaddr;

  @NonNull
  public final TextView storeinfoTvwStoreaddr01;

  @NonNull
  public final TextView storeinfoTvwStoreaddr02;

  @NonNull
  public final TextView storeinfoTvwStoreaddr03;

  @NonNull
  public final TextView storeinfoTvwStoreaddr04;

  @NonNull
  public final TextView storeinfoTvwStoreaddr05;

  @NonNull
  public final TextView storeinfoTvwStoreaddr06;

  @NonNull
  public final TextView storeinfoTvwStoreaddr07;

  @NonNull
  public final TextView storeinfoTvwStoreaddr08;

  @NonNull
  public final TextView storeinfoTvwStoreaddr09;

  @NonNull
  public final TextView storeinfoTvwStoreaddr10;

  /**
   * Storename TextViews with the same unnumbered-plus-01-to-10 pattern; storeinfoTvwStorename08
   * holds R.id.storeinfo_tvw_storename_08.
   */
  @NonNull
  public final TextView storeinfoTvwStorename;

  @NonNull
  public final TextView storeinfoTvwStorename01;

  @NonNull
  public final TextView storeinfoTvwStorename02;

  @NonNull
  public final TextView storeinfoTvwStorename03;

  @NonNull
  public final TextView storeinfoTvwStorename04;

  @NonNull
  public final TextView storeinfoTvwStorename05;

  @NonNull
  public final TextView storeinfoTvwStorename06;

  @NonNull
  public final TextView storeinfoTvwStorename07;

  @NonNull
  public final TextView storeinfoTvwStorename08;

  @NonNull
  public final TextView storeinfoTvwStorename09;

  @NonNull
  public final TextView storeinfoTvwStorename10;

  /**
   * Storeowner TextViews, same pattern, bound from the R.id.storeinfo_tvw_storeowner ids.
   */
  @NonNull
  public final TextView storeinfoTvwStoreowner;

  @NonNull
  public final TextView storeinfoTvwStoreowner01;

  @NonNull
  public final TextView storeinfoTvwStoreowner02;

  @NonNull
  public final TextView storeinfoTvwStoreowner03;

  @NonNull
  public final TextView storeinfoTvwStoreowner04;

  @NonNull
  public final TextView storeinfoTvwStoreowner05;

  @NonNull
  public final TextView storeinfoTvwStoreowner06;

  @NonNull
  public final TextView storeinfoTvwStoreowner07;

  @NonNull
  public final TextView storeinfoTvwStoreowner08;

  @NonNull
  public final TextView storeinfoTvwStoreowner09;

  @NonNull
  public final TextView storeinfoTvwStoreowner10;

  /**
   * Storephone TextViews, same pattern; bind checks these after every Storeowner id.
   */
  @NonNull
  public final TextView storeinfoTvwStorephone;

  @NonNull
  public final TextView storeinfoTvwStorephone01;

  @NonNull
  public final TextView storeinfoTvwStorephone02;

  @NonNull
  public final TextView storeinfoTvwStorephone03;

  @NonNull
  public final TextView storeinfoTvwStorephone04;

  @NonNull
  public final TextView storeinfoTvwStorephone05;

  @NonNull
  public final TextView storeinfoTvwStorephone06;

  @NonNull
  public final TextView storeinfoTvwStorephone07;

  @NonNull
  public final TextView storeinfoTvwStorephone08;

  @NonNull
  public final TextView storeinfoTvwStorephone09;

  @NonNull
  public final TextView storeinfoTvwStorephone10;

  /**
   * Tid TextViews, the last numbered family; storeinfoTvwTid10 is the final numbered view bind
   * looks up.
   */
  @NonNull
  public final TextView storeinfoTvwTid;

  @NonNull
  public final TextView storeinfoTvwTid01;

  @NonNull
  public final TextView storeinfoTvwTid02;

  @NonNull
  public final TextView storeinfoTvwTid03;

  @NonNull
  public final TextView storeinfoTvwTid04;

  @NonNull
  public final TextView storeinfoTvwTid05;

  @NonNull
  public final TextView storeinfoTvwTid06;

  @NonNull
  public final TextView storeinfoTvwTid07;

  @NonNull
  public final TextView storeinfoTvwTid08;

  @NonNull
  public final TextView storeinfoTvwTid09;

  @NonNull
  public final TextView storeinfoTvwTid10;

  /**
   * TextView fields named directly after their ids, gaps included: the numbers run 15, 16, 17,
   * then 19, 21, 25, 27, 29, 31.
   */
  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView31;

  /**
   * TextView at R.id.txt_store_menu_title, the second-to-last id bind checks.
   */
  @NonNull
  public final TextView txtStoreMenuTitle;

  /**
   * TextView at R.id.txt_store_title, the last id bind checks. If it alone is missing, every other
   * view has already been found, yet bind still fails and names only this id.
   */
  @NonNull
  public final TextView txtStoreTitle;

  /**
   * Stores each argument in the field of the same name and does nothing else: no null checks and
   * no lookups. The arguments are positional and many share a type, so this order must match the
   * argument order in bind's return statement. Swapping two TextView parameters would compile and
   * cross the two fields. The constructor is private, so bind is its only caller.
   */
  private FragmentStoreBinding(@NonNull FrameLayout rootView, @NonNull Button btnPlus,
      @NonNull LinearLayout layoutStoreDown, @NonNull ScrollView layoutStoreScroll,
      @NonNull Button storeBtnCommon, @NonNull ImageButton storeBtnDown,
      @NonNull Button storeBtnMulti, @NonNull TableLayout storeBtnStore00,
      @NonNull TableLayout storeBtnStore01, @NonNull TableLayout storeBtnStore02,
      @NonNull TableLayout storeBtnStore03, @NonNull TableLayout storeBtnStore04,
      @NonNull TableLayout storeBtnStore05, @NonNull TableLayout storeBtnStore06,
      @NonNull TableLayout storeBtnStore07, @NonNull TableLayout storeBtnStore08,
      @NonNull TableLayout storeBtnStore09, @NonNull TableLayout storeBtnStore10,
      @NonNull LinearLayout storeLinearStore00, @NonNull LinearLayout storeLinearStore01,
      @NonNull LinearLayout storeLinearStore02, @NonNull LinearLayout storeLinearStore03,
      @NonNull LinearLayout storeLinearStore04, @NonNull LinearLayout storeLinearStore05,
      @NonNull LinearLayout storeLinearStore06, @NonNull LinearLayout storeLinearStore07,
      @NonNull LinearLayout storeLinearStore08, @NonNull LinearLayout storeLinearStore09,
      @NonNull LinearLayout storeLinearStore10, @NonNull TableLayout storeTableStore00,
      @NonNull TableLayout storeTableStore01, @NonNull TableLayout storeTableStore02,
      @NonNull TableLayout storeTableStore03, @NonNull TableLayout storeTableStore04,
      @NonNull TableLayout storeTableStore05, @NonNull TableLayout storeTableStore06,
      @NonNull TableLayout storeTableStore07, @NonNull TableLayout storeTableStore08,
      @NonNull TableLayout storeTableStore09, @NonNull TableLayout storeTableStore10,
      @NonNull Button storeinfoBtnAdd, @NonNull Button storeinfoBtnAdd01,
      @NonNull Button storeinfoBtnAdd02, @NonNull Button storeinfoBtnAdd03,
      @NonNull Button storeinfoBtnAdd04, @NonNull Button storeinfoBtnAdd05,
      @NonNull Button storeinfoBtnAdd06, @NonNull Button storeinfoBtnAdd07,
      @NonNull Button storeinfoBtnAdd08, @NonNull Button storeinfoBtnAdd09,
      @NonNull Button storeinfoBtnAdd10, @NonNull Button storeinfoBtnDelete,
      @NonNull Button storeinfoBtnDelete01, @NonNull Button storeinfoBtnDelete02,
      @NonNull Button storeinfoBtnDelete03, @NonNull Button storeinfoBtnDelete04,
      @NonNull Button storeinfoBtnDelete05, @NonNull Button storeinfoBtnDelete06,
      @NonNull Button storeinfoBtnDelete07, @NonNull Button storeinfoBtnDelete08,
      @NonNull Button storeinfoBtnDelete09, @NonNull Button storeinfoBtnDelete10,
      @NonNull Button storeinfoBtnEdit, @NonNull Button storeinfoBtnEdit01,
      @NonNull Button storeinfoBtnEdit02, @NonNull Button storeinfoBtnEdit03,
      @NonNull Button storeinfoBtnEdit04, @NonNull Button storeinfoBtnEdit05,
      @NonNull Button storeinfoBtnEdit06, @NonNull Button storeinfoBtnEdit07,
      @NonNull Button storeinfoBtnEdit08, @NonNull Button storeinfoBtnEdit09,
      @NonNull Button storeinfoBtnEdit10, @NonNull Button storeinfoBtnExit,
      @NonNull Button storeinfoBtnGetsrl, @NonNull Button storeinfoBtnRegist,
      @NonNull EditText storeinfoEdtBsn, @NonNull EditText storeinfoEdtSrl,
      @NonNull EditText storeinfoEdtTid, @NonNull TextView storeinfoTvwBsn,
      @NonNull TextView storeinfoTvwBsn01, @NonNull TextView storeinfoTvwBsn02,
      @NonNull TextView storeinfoTvwBsn03, @NonNull TextView storeinfoTvwBsn04,
      @NonNull TextView storeinfoTvwBsn05, @NonNull TextView storeinfoTvwBsn06,
      @NonNull TextView storeinfoTvwBsn07, @NonNull TextView storeinfoTvwBsn08,
      @NonNull TextView storeinfoTvwBsn09, @NonNull TextView storeinfoTvwBsn10,
      @NonNull TextView storeinfoTvwStoreaddr, @NonNull TextView storeinfoTvwStoreaddr01,
      @NonNull TextView storeinfoTvwStoreaddr02, @NonNull TextView storeinfoTvwStoreaddr03,
      @NonNull TextView storeinfoTvwStoreaddr04, @NonNull TextView storeinfoTvwStoreaddr05,
      @NonNull TextView storeinfoTvwStoreaddr06, @NonNull TextView storeinfoTvwStoreaddr07,
      @NonNull TextView storeinfoTvwStoreaddr08, @NonNull TextView storeinfoTvwStoreaddr09,
      @NonNull TextView storeinfoTvwStoreaddr10, @NonNull TextView storeinfoTvwStorename,
      @NonNull TextView storeinfoTvwStorename01, @NonNull TextView storeinfoTvwStorename02,
      @NonNull TextView storeinfoTvwStorename03, @NonNull TextView storeinfoTvwStorename04,
      @NonNull TextView storeinfoTvwStorename05, @NonNull TextView storeinfoTvwStorename06,
      @NonNull TextView storeinfoTvwStorename07, @NonNull TextView storeinfoTvwStorename08,
      @NonNull TextView storeinfoTvwStorename09, @NonNull TextView storeinfoTvwStorename10,
      @NonNull TextView storeinfoTvwStoreowner, @NonNull TextView storeinfoTvwStoreowner01,
      @NonNull TextView storeinfoTvwStoreowner02, @NonNull TextView storeinfoTvwStoreowner03,
      @NonNull TextView storeinfoTvwStoreowner04, @NonNull TextView storeinfoTvwStoreowner05,
      @NonNull TextView storeinfoTvwStoreowner06, @NonNull TextView storeinfoTvwStoreowner07,
      @NonNull TextView storeinfoTvwStoreowner08, @NonNull TextView storeinfoTvwStoreowner09,
      @NonNull TextView storeinfoTvwStoreowner10, @NonNull TextView storeinfoTvwStorephone,
      @NonNull TextView storeinfoTvwStorephone01, @NonNull TextView storeinfoTvwStorephone02,
      @NonNull TextView storeinfoTvwStorephone03, @NonNull TextView storeinfoTvwStorephone04,
      @NonNull TextView storeinfoTvwStorephone05, @NonNull TextView storeinfoTvwStorephone06,
      @NonNull TextView storeinfoTvwStorephone07, @NonNull TextView storeinfoTvwStorephone08,
      @NonNull TextView storeinfoTvwStorephone09, @NonNull TextView storeinfoTvwStorephone10,
      @NonNull TextView storeinfoTvwTid, @NonNull TextView storeinfoTvwTid01,
      @NonNull TextView storeinfoTvwTid02, @NonNull TextView storeinfoTvwTid03,
      @NonNull TextView storeinfoTvwTid04, @NonNull TextView storeinfoTvwTid05,
      @NonNull TextView storeinfoTvwTid06, @NonNull TextView storeinfoTvwTid07,
      @NonNull TextView storeinfoTvwTid08, @NonNull TextView storeinfoTvwTid09,
      @NonNull TextView storeinfoTvwTid10, @NonNull TextView textView15,
      @NonNull TextView textView16, @NonNull TextView textView17, @NonNull TextView textView19,
      @NonNull TextView textView21, @NonNull TextView textView25, @NonNull TextView textView27,
      @NonNull TextView textView29, @NonNull TextView textView31, @NonNull TextView txtStoreMenuTitle,
      @NonNull TextView txtStoreTitle) {
    // Root stored first; getRoot returns this exact reference.
    this.rootView = rootView;
    this.btnPlus = btnPlus;
    this.layoutStoreDown = layoutStoreDown;
    this.layoutStoreScroll = layoutStoreScroll;
    this.storeBtnCommon = storeBtnCommon;
    this.storeBtnDown = storeBtnDown;
    this.storeBtnMulti = storeBtnMulti;
    // storeBtnStore assignments run 00 to 10 in the same order as the parameters, keeping each
    // suffix paired with its own argument.
    this.storeBtnStore00 = storeBtnStore00;
    this.storeBtnStore01 = storeBtnStore01;
    this.storeBtnStore02 = storeBtnStore02;
    this.storeBtnStore03 = storeBtnStore03;
    this.storeBtnStore04 = storeBtnStore04;
    this.storeBtnStore05 = storeBtnStore05;
    this.storeBtnStore06 = storeBtnStore06;
    this.storeBtnStore07 = storeBtnStore07;
    this.storeBtnStore08 = storeBtnStore08;
    this.storeBtnStore09 = storeBtnStore09;
    this.storeBtnStore10 = storeBtnStore10;
    this.storeLinearStore00 = storeLinearStore00;
    this.storeLinearStore01 = storeLinearStore01;
    this.storeLinearStore02 = storeLinearStore02;
    this.storeLinearStore03 = storeLinearStore03;
    this.storeLinearStore04 = storeLinearStore04;
    this.storeLinearStore05 = storeLinearStore05;
    this.storeLinearStore06 = storeLinearStore06;
    this.storeLinearStore07 = storeLinearStore07;
    this.storeLinearStore08 = storeLinearStore08;
    this.storeLinearStore09 = storeLinearStore09;
    this.storeLinearStore10 = storeLinearStore10;
    this.storeTableStore00 = storeTableStore00;
    this.storeTableStore01 = storeTableStore01;
    this.storeTableStore02 = storeTableStore02;
    this.storeTableStore03 = storeTableStore03;
    this.storeTableStore04 = storeTableStore04;
    this.storeTableStore05 = storeTableStore05;
    this.storeTableStore06 = storeTableStore06;
    this.storeTableStore07 = storeTableStore07;
    this.storeTableStore08 = storeTableStore08;
    this.storeTableStore09 = storeTableStore09;
    this.storeTableStore10 = storeTableStore10;
    // Button families are assigned in Add, Delete, Edit order, matching both the parameter list
    // and the lookup order in bind.
    this.storeinfoBtnAdd = storeinfoBtnAdd;
    this.storeinfoBtnAdd01 = storeinfoBtnAdd01;
    this.storeinfoBtnAdd02 = storeinfoBtnAdd02;
    this.storeinfoBtnAdd03 = storeinfoBtnAdd03;
    this.storeinfoBtnAdd04 = storeinfoBtnAdd04;
    this.storeinfoBtnAdd05 = storeinfoBtnAdd05;
    this.storeinfoBtnAdd06 = storeinfoBtnAdd06;
    this.storeinfoBtnAdd07 = storeinfoBtnAdd07;
    this.storeinfoBtnAdd08 = storeinfoBtnAdd08;
    this.storeinfoBtnAdd09 = storeinfoBtnAdd09;
    this.storeinfoBtnAdd10 = storeinfoBtnAdd10;
    this.storeinfoBtnDelete = storeinfoBtnDelete;
    this.storeinfoBtnDelete01 = storeinfoBtnDelete01;
    this.storeinfoBtnDelete02 = storeinfoBtnDelete02;
    this.storeinfoBtnDelete03 = storeinfoBtnDelete03;
    this.storeinfoBtnDelete04 = storeinfoBtnDelete04;
    this.storeinfoBtnDelete05 = storeinfoBtnDelete05;
    this.storeinfoBtnDelete06 = storeinfoBtnDelete06;
    this.storeinfoBtnDelete07 = storeinfoBtnDelete07;
    this.storeinfoBtnDelete08 = storeinfoBtnDelete08;
    this.storeinfoBtnDelete09 = storeinfoBtnDelete09;
    this.storeinfoBtnDelete10 = storeinfoBtnDelete10;
    this.storeinfoBtnEdit = storeinfoBtnEdit;
    this.storeinfoBtnEdit01 = storeinfoBtnEdit01;
    this.storeinfoBtnEdit02 = storeinfoBtnEdit02;
    this.storeinfoBtnEdit03 = storeinfoBtnEdit03;
    this.storeinfoBtnEdit04 = storeinfoBtnEdit04;
    this.storeinfoBtnEdit05 = storeinfoBtnEdit05;
    this.storeinfoBtnEdit06 = storeinfoBtnEdit06;
    this.storeinfoBtnEdit07 = storeinfoBtnEdit07;
    this.storeinfoBtnEdit08 = storeinfoBtnEdit08;
    this.storeinfoBtnEdit09 = storeinfoBtnEdit09;
    this.storeinfoBtnEdit10 = storeinfoBtnEdit10;
    this.storeinfoBtnExit = storeinfoBtnExit;
    this.storeinfoBtnGetsrl = storeinfoBtnGetsrl;
    this.storeinfoBtnRegist = storeinfoBtnRegist;
    // The three EditText fields sit between the buttons and the TextView families, as they do in
    // the parameter list.
    this.storeinfoEdtBsn = storeinfoEdtBsn;
    this.storeinfoEdtSrl = storeinfoEdtSrl;
    this.storeinfoEdtTid = storeinfoEdtTid;
    this.storeinfoTvwBsn = storeinfoTvwBsn;
    this.storeinfoTvwBsn01 = storeinfoTvwBsn01;
    this.storeinfoTvwBsn02 = storeinfoTvwBsn02;
    this.storeinfoTvwBsn03 = storeinfoTvwBsn03;
    this.storeinfoTvwBsn04 = storeinfoTvwBsn04;
    this.storeinfoTvwBsn05 = storeinfoTvwBsn05;
    this.storeinfoTvwBsn06 = storeinfoTvwBsn06;
    this.storeinfoTvwBsn07 = storeinfoTvwBsn07;
    this.storeinfoTvwBsn08 = storeinfoTvwBsn08;
    this.storeinfoTvwBsn09 = storeinfoTvwBsn09;
    this.storeinfoTvwBsn10 = storeinfoTvwBsn10;
    this.storeinfoTvwStoreaddr = storeinfoTvwStoreaddr;
    this.storeinfoTvwStoreaddr01 = storeinfoTvwStoreaddr01;
    this.storeinfoTvwStoreaddr02 = storeinfoTvwStoreaddr02;
    this.storeinfoTvwStoreaddr03 = storeinfoTvwStoreaddr03;
    this.storeinfoTvwStoreaddr04 = storeinfoTvwStoreaddr04;
    this.storeinfoTvwStoreaddr05 = storeinfoTvwStoreaddr05;
    this.storeinfoTvwStoreaddr06 = storeinfoTvwStoreaddr06;
    this.storeinfoTvwStoreaddr07 = storeinfoTvwStoreaddr07;
    this.storeinfoTvwStoreaddr08 = storeinfoTvwStoreaddr08;
    this.storeinfoTvwStoreaddr09 = storeinfoTvwStoreaddr09;
    this.storeinfoTvwStoreaddr10 = storeinfoTvwStoreaddr10;
    this.storeinfoTvwStorename = storeinfoTvwStorename;
    this.storeinfoTvwStorename01 = storeinfoTvwStorename01;
    this.storeinfoTvwStorename02 = storeinfoTvwStorename02;
    this.storeinfoTvwStorename03 = storeinfoTvwStorename03;
    this.storeinfoTvwStorename04 = storeinfoTvwStorename04;
    this.storeinfoTvwStorename05 = storeinfoTvwStorename05;
    this.storeinfoTvwStorename06 = storeinfoTvwStorename06;
    this.storeinfoTvwStorename07 = storeinfoTvwStorename07;
    this.storeinfoTvwStorename08 = storeinfoTvwStorename08;
    this.storeinfoTvwStorename09 = storeinfoTvwStorename09;
    this.storeinfoTvwStorename10 = storeinfoTvwStorename10;
    this.storeinfoTvwStoreowner = storeinfoTvwStoreowner;
    this.storeinfoTvwStoreowner01 = storeinfoTvwStoreowner01;
    this.storeinfoTvwStoreowner02 = storeinfoTvwStoreowner02;
    this.storeinfoTvwStoreowner03 = storeinfoTvwStoreowner03;
    this.storeinfoTvwStoreowner04 = storeinfoTvwStoreowner04;
    this.storeinfoTvwStoreowner05 = storeinfoTvwStoreowner05;
    this.storeinfoTvwStoreowner06 = storeinfoTvwStoreowner06;
    this.storeinfoTvwStoreowner07 = storeinfoTvwStoreowner07;
    this.storeinfoTvwStoreowner08 = storeinfoTvwStoreowner08;
    this.storeinfoTvwStoreowner09 = storeinfoTvwStoreowner09;
    this.storeinfoTvwStoreowner10 = storeinfoTvwStoreowner10;
    this.storeinfoTvwStorephone = storeinfoTvwStorephone;
    this.storeinfoTvwStorephone01 = storeinfoTvwStorephone01;
    this.storeinfoTvwStorephone02 = storeinfoTvwStorephone02;
    this.storeinfoTvwStorephone03 = storeinfoTvwStorephone03;
    this.storeinfoTvwStorephone04 = storeinfoTvwStorephone04;
    this.storeinfoTvwStorephone05 = storeinfoTvwStorephone05;
    this.storeinfoTvwStorephone06 = storeinfoTvwStorephone06;
    this.storeinfoTvwStorephone07 = storeinfoTvwStorephone07;
    this.storeinfoTvwStorephone08 = storeinfoTvwStorephone08;
    this.storeinfoTvwStorephone09 = storeinfoTvwStorephone09;
    this.storeinfoTvwStorephone10 = storeinfoTvwStorephone10;
    this.storeinfoTvwTid = storeinfoTvwTid;
    this.storeinfoTvwTid01 = storeinfoTvwTid01;
    this.storeinfoTvwTid02 = storeinfoTvwTid02;
    this.storeinfoTvwTid03 = storeinfoTvwTid03;
    this.storeinfoTvwTid04 = storeinfoTvwTid04;
    this.storeinfoTvwTid05 = storeinfoTvwTid05;
    this.storeinfoTvwTid06 = storeinfoTvwTid06;
    this.storeinfoTvwTid07 = storeinfoTvwTid07;
    this.storeinfoTvwTid08 = storeinfoTvwTid08;
    this.storeinfoTvwTid09 = storeinfoTvwTid09;
    this.storeinfoTvwTid10 = storeinfoTvwTid10;
    // The textView fields and then the two titles end both the parameter list and these
    // assignments.
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView19 = textView19;
    this.textView21 = textView21;
    this.textView25 = textView25;
    this.textView27 = textView27;
    this.textView29 = textView29;
    this.textView31 = textView31;
    this.txtStoreMenuTitle = txtStoreMenuTitle;
    // Final assignment. After it, every field refers to a view that bind found, since nothing but
    // bind can reach this constructor.
    this.txtStoreTitle = txtStoreTitle;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout return type, which Java allows for
   * overrides, so callers get the root without a cast. Returns the same object on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attaching. With no parent,
   * LayoutInflater does not build layout parameters for the root from the XML, so the container
   * the caller later adds it to supplies them.
   */
  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_store, optionally adds the result to parent, and binds it. A true
   * attachToParent needs a non-null parent, because parent.addView is called on it directly; with
   * a null parent that call throws NullPointerException.
   */
  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout parameters for the
    // root from the parent's type without adding the view yet. LayoutInflater then returns the
    // layout's own top view rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    // Attaching here, not through inflate, keeps root pointing at the layout's top view, which
    // bind must cast to FrameLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every required id. If one is missing, the exception propagates out of inflate,
    // and when attachToParent was true the root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Finds each required view under rootView by id, in a fixed order, and builds a binding only if
   * every one is found. Each result is assigned to a local of the field's declared class, so a
   * view of the wrong class fails with ClassCastException, while an absent id leads to the
   * NullPointerException at the end. rootView must itself be a FrameLayout for the final cast to
   * pass.
   */
  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception below.
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the id just tried,
    // skipping the return; reaching the end of the block means every view was found. For example,
    // if R.id.store_linear_store_04 is absent, control leaves with id equal to that value, and
    // none of the locals found earlier are kept.
    missingId: {
      // Assigning id before the lookup, not after the null check, is what leaves the failing id in
      // the variable when the break runs.
      id = R.id.btn_plus;
      // ViewBindings.findChildViewById searches rootView's descendants. Its generic result is cast
      // to the local's type, Button here, so a different view class at this id throws
      // ClassCastException instead of returning null.
      Button btnPlus = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries this id. The break skips every later lookup, so
      // at most one missing id is ever reported.
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.layout_store_down;
      LinearLayout layoutStoreDown = ViewBindings.findChildViewById(rootView, id);
      if (layoutStoreDown == null) {
        break missingId;
      }

      id = R.id.layout_store_scroll;
      // ScrollView lookup; the local's declared type is what the found view must be, here a
      // ScrollView or a subclass of it.
      ScrollView layoutStoreScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutStoreScroll == null) {
        break missingId;
      }

      id = R.id.store_btn_common;
      Button storeBtnCommon = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnCommon == null) {
        break missingId;
      }

      id = R.id.store_btn_down;
      // ImageButton lookup; a plain ImageView at this id would fail the cast, since an ImageView
      // is not an ImageButton.
      ImageButton storeBtnDown = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnDown == null) {
        break missingId;
      }

      id = R.id.store_btn_multi;
      Button storeBtnMulti = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnMulti == null) {
        break missingId;
      }

      // Start of the storeBtnStore00 to storeBtnStore10 lookups, each typed TableLayout; a missing
      // one reports its own suffixed id, for example R.id.store_btn_store_06.
      id = R.id.store_btn_store_00;
      TableLayout storeBtnStore00 = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnStore00 == null) {
        break missingId;
      }

      id = R.id.store_btn_store_01;
      TableLayout storeBtnStore01 = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnStore01 == null) {
        break missingId;
      }

      id = R.id.store_btn_store_02;
      TableLayout storeBtnStore02 = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnStore02 == null) {
        break missingId;
      }

      id = R.id.store_btn_store_03;
      TableLayout storeBtnStore03 = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnStore03 == null) {
        break missingId;
      }

      id = R.id.store_btn_store_04;
      TableLayout storeBtnStore04 = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnStore04 == null) {
        break missingId;
      }

      id = R.id.store_btn_store_05;
      TableLayout storeBtnStore05 = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnStore05 == null) {
        break missingId;
      }

      id = R.id.store_btn_store_06;
      TableLayout storeBtnStore06 = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnStore06 == null) {
        break missingId;
      }

      id = R.id.store_btn_store_07;
      TableLayout storeBtnStore07 = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnStore07 == null) {
        break missingId;
      }

      id = R.id.store_btn_store_08;
      TableLayout storeBtnStore08 = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnStore08 == null) {
        break missingId;
      }

      id = R.id.store_btn_store_09;
      TableLayout storeBtnStore09 = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnStore09 == null) {
        break missingId;
      }

      id = R.id.store_btn_store_10;
      TableLayout storeBtnStore10 = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnStore10 == null) {
        break missingId;
      }

      // LinearLayout lookups for store_linear_store_00 through _10 run only after all eleven
      // storeBtnStore tables were found.
      id = R.id.store_linear_store_00;
      LinearLayout storeLinearStore00 = ViewBindings.findChildViewById(rootView, id);
      if (storeLinearStore00 == null) {
        break missingId;
      }

      id = R.id.store_linear_store_01;
      LinearLayout storeLinearStore01 = ViewBindings.findChildViewById(rootView, id);
      if (storeLinearStore01 == null) {
        break missingId;
      }

      id = R.id.store_linear_store_02;
      LinearLayout storeLinearStore02 = ViewBindings.findChildViewById(rootView, id);
      if (storeLinearStore02 == null) {
        break missingId;
      }

      id = R.id.store_linear_store_03;
      LinearLayout storeLinearStore03 = ViewBindings.findChildViewById(rootView, id);
      if (storeLinearStore03 == null) {
        break missingId;
      }

      id = R.id.store_linear_store_04;
      LinearLayout storeLinearStore04 = ViewBindings.findChildViewById(rootView, id);
      if (storeLinearStore04 == null) {
        break missingId;
      }

      id = R.id.store_linear_store_05;
      LinearLayout storeLinearStore05 = ViewBindings.findChildViewById(rootView, id);
      if (storeLinearStore05 == null) {
        break missingId;
      }

      id = R.id.store_linear_store_06;
      LinearLayout storeLinearStore06 = ViewBindings.findChildViewById(rootView, id);
      if (storeLinearStore06 == null) {
        break missingId;
      }

      id = R.id.store_linear_store_07;
      LinearLayout storeLinearStore07 = ViewBindings.findChildViewById(rootView, id);
      if (storeLinearStore07 == null) {
        break missingId;
      }

      id = R.id.store_linear_store_08;
      LinearLayout storeLinearStore08 = ViewBindings.findChildViewById(rootView, id);
      if (storeLinearStore08 == null) {
        break missingId;
      }

      id = R.id.store_linear_store_09;
      LinearLayout storeLinearStore09 = ViewBindings.findChildViewById(rootView, id);
      if (storeLinearStore09 == null) {
        break missingId;
      }

      id = R.id.store_linear_store_10;
      LinearLayout storeLinearStore10 = ViewBindings.findChildViewById(rootView, id);
      if (storeLinearStore10 == null) {
        break missingId;
      }

      // storeTableStore lookups. They share the TableLayout type with the storeBtnStore locals, so
      // the checks tell the two sets apart only by id.
      id = R.id.store_table_store_00;
      TableLayout storeTableStore00 = ViewBindings.findChildViewById(rootView, id);
      if (storeTableStore00 == null) {
        break missingId;
      }

      id = R.id.store_table_store_01;
      TableLayout storeTableStore01 = ViewBindings.findChildViewById(rootView, id);
      if (storeTableStore01 == null) {
        break missingId;
      }

      id = R.id.store_table_store_02;
      TableLayout storeTableStore02 = ViewBindings.findChildViewById(rootView, id);
      if (storeTableStore02 == null) {
        break missingId;
      }

      id = R.id.store_table_store_03;
      TableLayout storeTableStore03 = ViewBindings.findChildViewById(rootView, id);
      if (storeTableStore03 == null) {
        break missingId;
      }

      id = R.id.store_table_store_04;
      TableLayout storeTableStore04 = ViewBindings.findChildViewById(rootView, id);
      if (storeTableStore04 == null) {
        break missingId;
      }

      id = R.id.store_table_store_05;
      TableLayout storeTableStore05 = ViewBindings.findChildViewById(rootView, id);
      if (storeTableStore05 == null) {
        break missingId;
      }

      id = R.id.store_table_store_06;
      TableLayout storeTableStore06 = ViewBindings.findChildViewById(rootView, id);
      if (storeTableStore06 == null) {
        break missingId;
      }

      id = R.id.store_table_store_07;
      TableLayout storeTableStore07 = ViewBindings.findChildViewById(rootView, id);
      if (storeTableStore07 == null) {
        break missingId;
      }

      id = R.id.store_table_store_08;
      TableLayout storeTableStore08 = ViewBindings.findChildViewById(rootView, id);
      if (storeTableStore08 == null) {
        break missingId;
      }

      id = R.id.store_table_store_09;
      TableLayout storeTableStore09 = ViewBindings.findChildViewById(rootView, id);
      if (storeTableStore09 == null) {
        break missingId;
      }

      id = R.id.store_table_store_10;
      TableLayout storeTableStore10 = ViewBindings.findChildViewById(rootView, id);
      if (storeTableStore10 == null) {
        break missingId;
      }

      // Button families start here in Add, Delete, Edit order; each family's unnumbered id is
      // checked before its _01 to _10 ids.
      id = R.id.storeinfo_btn_add;
      Button storeinfoBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnAdd == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_add_01;
      Button storeinfoBtnAdd01 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnAdd01 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_add_02;
      Button storeinfoBtnAdd02 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnAdd02 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_add_03;
      Button storeinfoBtnAdd03 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnAdd03 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_add_04;
      Button storeinfoBtnAdd04 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnAdd04 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_add_05;
      Button storeinfoBtnAdd05 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnAdd05 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_add_06;
      Button storeinfoBtnAdd06 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnAdd06 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_add_07;
      Button storeinfoBtnAdd07 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnAdd07 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_add_08;
      Button storeinfoBtnAdd08 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnAdd08 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_add_09;
      Button storeinfoBtnAdd09 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnAdd09 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_add_10;
      Button storeinfoBtnAdd10 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnAdd10 == null) {
        break missingId;
      }

      // Delete family lookups, reached only if all eleven Add buttons exist.
      id = R.id.storeinfo_btn_delete;
      Button storeinfoBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnDelete == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_delete_01;
      Button storeinfoBtnDelete01 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnDelete01 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_delete_02;
      Button storeinfoBtnDelete02 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnDelete02 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_delete_03;
      Button storeinfoBtnDelete03 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnDelete03 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_delete_04;
      Button storeinfoBtnDelete04 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnDelete04 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_delete_05;
      Button storeinfoBtnDelete05 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnDelete05 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_delete_06;
      Button storeinfoBtnDelete06 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnDelete06 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_delete_07;
      Button storeinfoBtnDelete07 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnDelete07 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_delete_08;
      Button storeinfoBtnDelete08 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnDelete08 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_delete_09;
      Button storeinfoBtnDelete09 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnDelete09 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_delete_10;
      Button storeinfoBtnDelete10 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnDelete10 == null) {
        break missingId;
      }

      // Edit family lookups. A missing storeinfo_btn_edit_10 is reported only if the Add and
      // Delete families are complete, since those ids come first.
      id = R.id.storeinfo_btn_edit;
      Button storeinfoBtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnEdit == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_edit_01;
      Button storeinfoBtnEdit01 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnEdit01 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_edit_02;
      Button storeinfoBtnEdit02 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnEdit02 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_edit_03;
      Button storeinfoBtnEdit03 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnEdit03 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_edit_04;
      Button storeinfoBtnEdit04 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnEdit04 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_edit_05;
      Button storeinfoBtnEdit05 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnEdit05 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_edit_06;
      Button storeinfoBtnEdit06 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnEdit06 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_edit_07;
      Button storeinfoBtnEdit07 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnEdit07 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_edit_08;
      Button storeinfoBtnEdit08 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnEdit08 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_edit_09;
      Button storeinfoBtnEdit09 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnEdit09 == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_edit_10;
      Button storeinfoBtnEdit10 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnEdit10 == null) {
        break missingId;
      }

      // Exit, Getsrl and Regist are single buttons with no numbered copies, checked in that order.
      id = R.id.storeinfo_btn_exit;
      Button storeinfoBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnExit == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_getsrl;
      Button storeinfoBtnGetsrl = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnGetsrl == null) {
        break missingId;
      }

      id = R.id.storeinfo_btn_regist;
      Button storeinfoBtnRegist = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoBtnRegist == null) {
        break missingId;
      }

      // EditText lookups. A TextView that is not an EditText at one of these ids fails with
      // ClassCastException here.
      id = R.id.storeinfo_edt_bsn;
      EditText storeinfoEdtBsn = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoEdtBsn == null) {
        break missingId;
      }

      id = R.id.storeinfo_edt_srl;
      EditText storeinfoEdtSrl = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoEdtSrl == null) {
        break missingId;
      }

      id = R.id.storeinfo_edt_tid;
      EditText storeinfoEdtTid = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoEdtTid == null) {
        break missingId;
      }

      // TextView families begin here: Bsn, then Storeaddr, Storename, Storeowner, Storephone and
      // Tid, each with an unnumbered id plus _01 to _10. Since EditText extends TextView, any of
      // these ids would also accept an EditText.
      id = R.id.storeinfo_tvw_bsn;
      TextView storeinfoTvwBsn = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwBsn == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_bsn_01;
      TextView storeinfoTvwBsn01 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwBsn01 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_bsn_02;
      TextView storeinfoTvwBsn02 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwBsn02 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_bsn_03;
      TextView storeinfoTvwBsn03 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwBsn03 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_bsn_04;
      TextView storeinfoTvwBsn04 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwBsn04 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_bsn_05;
      TextView storeinfoTvwBsn05 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwBsn05 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_bsn_06;
      TextView storeinfoTvwBsn06 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwBsn06 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_bsn_07;
      TextView storeinfoTvwBsn07 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwBsn07 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_bsn_08;
      TextView storeinfoTvwBsn08 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwBsn08 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_bsn_09;
      TextView storeinfoTvwBsn09 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwBsn09 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_bsn_10;
      TextView storeinfoTvwBsn10 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwBsn10 == null) {
        break missingId;
      }

      // Storeaddr family, checked only after every Bsn TextView exists.
      id = R.id.storeinfo_tvw_storeaddr;
      TextView storeinfoTvwStoreaddr = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreaddr == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeaddr_01;
      TextView storeinfoTvwStoreaddr01 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreaddr01 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeaddr_02;
      TextView storeinfoTvwStoreaddr02 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreaddr02 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeaddr_03;
      TextView storeinfoTvwStoreaddr03 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreaddr03 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeaddr_04;
      TextView storeinfoTvwStoreaddr04 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreaddr04 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeaddr_05;
      TextView storeinfoTvwStoreaddr05 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreaddr05 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeaddr_06;
      TextView storeinfoTvwStoreaddr06 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreaddr06 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeaddr_07;
      TextView storeinfoTvwStoreaddr07 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreaddr07 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeaddr_08;
      TextView storeinfoTvwStoreaddr08 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreaddr08 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeaddr_09;
      TextView storeinfoTvwStoreaddr09 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreaddr09 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeaddr_10;
      TextView storeinfoTvwStoreaddr10 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreaddr10 == null) {
        break missingId;
      }

      // Storename family lookups; a missing storeinfo_tvw_storename_03 gives an exception message
      // ending in id/storeinfo_tvw_storename_03.
      id = R.id.storeinfo_tvw_storename;
      TextView storeinfoTvwStorename = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorename == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storename_01;
      TextView storeinfoTvwStorename01 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorename01 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storename_02;
      TextView storeinfoTvwStorename02 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorename02 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storename_03;
      TextView storeinfoTvwStorename03 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorename03 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storename_04;
      TextView storeinfoTvwStorename04 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorename04 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storename_05;
      TextView storeinfoTvwStorename05 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorename05 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storename_06;
      TextView storeinfoTvwStorename06 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorename06 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storename_07;
      TextView storeinfoTvwStorename07 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorename07 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storename_08;
      TextView storeinfoTvwStorename08 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorename08 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storename_09;
      TextView storeinfoTvwStorename09 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorename09 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storename_10;
      TextView storeinfoTvwStorename10 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorename10 == null) {
        break missingId;
      }

      // Storeowner family lookups, in the same pattern and order as the families before it.
      id = R.id.storeinfo_tvw_storeowner;
      TextView storeinfoTvwStoreowner = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreowner == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeowner_01;
      TextView storeinfoTvwStoreowner01 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreowner01 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeowner_02;
      TextView storeinfoTvwStoreowner02 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreowner02 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeowner_03;
      TextView storeinfoTvwStoreowner03 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreowner03 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeowner_04;
      TextView storeinfoTvwStoreowner04 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreowner04 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeowner_05;
      TextView storeinfoTvwStoreowner05 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreowner05 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeowner_06;
      TextView storeinfoTvwStoreowner06 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreowner06 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeowner_07;
      TextView storeinfoTvwStoreowner07 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreowner07 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeowner_08;
      TextView storeinfoTvwStoreowner08 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreowner08 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeowner_09;
      TextView storeinfoTvwStoreowner09 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreowner09 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storeowner_10;
      TextView storeinfoTvwStoreowner10 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStoreowner10 == null) {
        break missingId;
      }

      // Storephone family. Once it is complete, only the Tid family, the textView ids and the two
      // titles remain.
      id = R.id.storeinfo_tvw_storephone;
      TextView storeinfoTvwStorephone = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorephone == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storephone_01;
      TextView storeinfoTvwStorephone01 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorephone01 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storephone_02;
      TextView storeinfoTvwStorephone02 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorephone02 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storephone_03;
      TextView storeinfoTvwStorephone03 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorephone03 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storephone_04;
      TextView storeinfoTvwStorephone04 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorephone04 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storephone_05;
      TextView storeinfoTvwStorephone05 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorephone05 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storephone_06;
      TextView storeinfoTvwStorephone06 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorephone06 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storephone_07;
      TextView storeinfoTvwStorephone07 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorephone07 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storephone_08;
      TextView storeinfoTvwStorephone08 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorephone08 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storephone_09;
      TextView storeinfoTvwStorephone09 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorephone09 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_storephone_10;
      TextView storeinfoTvwStorephone10 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwStorephone10 == null) {
        break missingId;
      }

      // Tid TextView family, separate from the storeinfo_edt_tid EditText found earlier even
      // though both ids end in tid.
      id = R.id.storeinfo_tvw_tid;
      TextView storeinfoTvwTid = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwTid == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_tid_01;
      TextView storeinfoTvwTid01 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwTid01 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_tid_02;
      TextView storeinfoTvwTid02 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwTid02 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_tid_03;
      TextView storeinfoTvwTid03 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwTid03 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_tid_04;
      TextView storeinfoTvwTid04 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwTid04 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_tid_05;
      TextView storeinfoTvwTid05 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwTid05 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_tid_06;
      TextView storeinfoTvwTid06 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwTid06 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_tid_07;
      TextView storeinfoTvwTid07 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwTid07 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_tid_08;
      TextView storeinfoTvwTid08 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwTid08 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_tid_09;
      TextView storeinfoTvwTid09 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwTid09 == null) {
        break missingId;
      }

      id = R.id.storeinfo_tvw_tid_10;
      TextView storeinfoTvwTid10 = ViewBindings.findChildViewById(rootView, id);
      if (storeinfoTvwTid10 == null) {
        break missingId;
      }

      // textView ids are checked in rising number order: 15, 16, 17, 19, 21, 25, 27, 29, 31.
      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      // The two title TextViews close the sequence.
      id = R.id.txt_store_menu_title;
      TextView txtStoreMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtStoreMenuTitle == null) {
        break missingId;
      }

      // Last lookup; passing its null check is the only way to reach the return.
      id = R.id.txt_store_title;
      TextView txtStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtStoreTitle == null) {
        break missingId;
      }

      // Builds the binding from the locals and casts rootView to FrameLayout. A root of another
      // class throws ClassCastException here, after every id lookup has succeeded. The argument
      // order must match the constructor's parameter order exactly, since many neighbouring
      // arguments share a type.
      return new FragmentStoreBinding((FrameLayout) rootView, btnPlus, layoutStoreDown,
          layoutStoreScroll, storeBtnCommon, storeBtnDown, storeBtnMulti, storeBtnStore00,
          storeBtnStore01, storeBtnStore02, storeBtnStore03, storeBtnStore04, storeBtnStore05,
          storeBtnStore06, storeBtnStore07, storeBtnStore08, storeBtnStore09, storeBtnStore10,
          storeLinearStore00, storeLinearStore01, storeLinearStore02, storeLinearStore03,
          storeLinearStore04, storeLinearStore05, storeLinearStore06, storeLinearStore07,
          storeLinearStore08, storeLinearStore09, storeLinearStore10, storeTableStore00,
          storeTableStore01, storeTableStore02, storeTableStore03, storeTableStore04,
          storeTableStore05, storeTableStore06, storeTableStore07, storeTableStore08,
          storeTableStore09, storeTableStore10, storeinfoBtnAdd, storeinfoBtnAdd01,
          storeinfoBtnAdd02, storeinfoBtnAdd03, storeinfoBtnAdd04, storeinfoBtnAdd05,
          storeinfoBtnAdd06, storeinfoBtnAdd07, storeinfoBtnAdd08, storeinfoBtnAdd09,
          storeinfoBtnAdd10, storeinfoBtnDelete, storeinfoBtnDelete01, storeinfoBtnDelete02,
          storeinfoBtnDelete03, storeinfoBtnDelete04, storeinfoBtnDelete05, storeinfoBtnDelete06,
          storeinfoBtnDelete07, storeinfoBtnDelete08, storeinfoBtnDelete09, storeinfoBtnDelete10,
          storeinfoBtnEdit, storeinfoBtnEdit01, storeinfoBtnEdit02, storeinfoBtnEdit03,
          storeinfoBtnEdit04, storeinfoBtnEdit05, storeinfoBtnEdit06, storeinfoBtnEdit07,
          storeinfoBtnEdit08, storeinfoBtnEdit09, storeinfoBtnEdit10, storeinfoBtnExit,
          storeinfoBtnGetsrl, storeinfoBtnRegist, storeinfoEdtBsn, storeinfoEdtSrl,
          storeinfoEdtTid, storeinfoTvwBsn, storeinfoTvwBsn01, storeinfoTvwBsn02,
          storeinfoTvwBsn03, storeinfoTvwBsn04, storeinfoTvwBsn05, storeinfoTvwBsn06,
          storeinfoTvwBsn07, storeinfoTvwBsn08, storeinfoTvwBsn09, storeinfoTvwBsn10,
          storeinfoTvwStoreaddr, storeinfoTvwStoreaddr01, storeinfoTvwStoreaddr02,
          storeinfoTvwStoreaddr03, storeinfoTvwStoreaddr04, storeinfoTvwStoreaddr05,
          storeinfoTvwStoreaddr06, storeinfoTvwStoreaddr07, storeinfoTvwStoreaddr08,
          storeinfoTvwStoreaddr09, storeinfoTvwStoreaddr10, storeinfoTvwStorename,
          storeinfoTvwStorename01, storeinfoTvwStorename02, storeinfoTvwStorename03,
          storeinfoTvwStorename04, storeinfoTvwStorename05, storeinfoTvwStorename06,
          storeinfoTvwStorename07, storeinfoTvwStorename08, storeinfoTvwStorename09,
          storeinfoTvwStorename10, storeinfoTvwStoreowner, storeinfoTvwStoreowner01,
          storeinfoTvwStoreowner02, storeinfoTvwStoreowner03, storeinfoTvwStoreowner04,
          storeinfoTvwStoreowner05, storeinfoTvwStoreowner06, storeinfoTvwStoreowner07,
          storeinfoTvwStoreowner08, storeinfoTvwStoreowner09, storeinfoTvwStoreowner10,
          storeinfoTvwStorephone, storeinfoTvwStorephone01, storeinfoTvwStorephone02,
          storeinfoTvwStorephone03, storeinfoTvwStorephone04, storeinfoTvwStorephone05,
          storeinfoTvwStorephone06, storeinfoTvwStorephone07, storeinfoTvwStorephone08,
          storeinfoTvwStorephone09, storeinfoTvwStorephone10, storeinfoTvwTid, storeinfoTvwTid01,
          storeinfoTvwTid02, storeinfoTvwTid03, storeinfoTvwTid04, storeinfoTvwTid05,
          storeinfoTvwTid06, storeinfoTvwTid07, storeinfoTvwTid08, storeinfoTvwTid09,
          storeinfoTvwTid10, textView15, textView16, textView17, textView19, textView21, textView25,
          textView27, textView29, textView31, txtStoreMenuTitle, txtStoreTitle);
    }
    // Reached only through a break, with id holding the first missing id.
    // Resources.getResourceName turns it into a readable name in package:type/entry form, such as
    // one ending in id/btn_plus.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the name appended, not as Resources.NotFoundException,
    // so a caller that wants to catch a failed bind must catch NullPointerException. No partial
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
