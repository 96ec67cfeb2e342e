/*
 * Inflates a layout with a clothing-advice text, a clothing picture, a sports-advice text and a
 * vehicle-restriction row drawn by a NumberBitmapView, then fills them from entity objects.
 * setVehicleLimit decides the restriction row. Null or unsuccessful data hides the row and sets
 * placeholder text. A success with status "1" hands the limit string to setNumbers, which picks
 * the odd/even or digit display. Any other status shows a text. setLifeIndex fills both advice
 * texts and picks the picture by matching the dressing description against three name lists.
 * initView runs from every constructor and must finish before any setter, because the setters use
 * the views it looks up.
 */
package cn.belletor.cig.uair2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.LifeIndexContentEntity;
import cn.belletor.cig.uair2.entity.LifeIndexEntity;
import cn.belletor.cig.uair2.entity.VehicleLimitEntity;
import cn.belletor.cig.uair2.util.NumberParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class LifeIndexViewGroup extends RelativeLayout {
	
	private TextView sportsIndexText;
	private TextView clothIndexText;
	private ImageView clothImage;
	private NumberBitmapView numberView;
	 
	private RelativeLayout line1Layout;
	private RelativeLayout vlLayout;
	
	
	/**
	 * The three lists share no name, so setClothImage sets at most one image per call. A
	 * description found in none of them leaves whatever image was set before.
	 */
	private  List<String> shortSleeveNames = Arrays.asList("清凉超短","短袖","中长袖");
	private List<String> jacketNames = Arrays.asList("薄开衫","风衣","夹克衫");
	private List<String> coatNames = Arrays.asList("薄棉外套","羽绒服","厚羽绒服");
	
	private Context context = null;
	public LifeIndexViewGroup(Context context) {
		super(context);
		initView(context);
	}
	
	public LifeIndexViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public LifeIndexViewGroup(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	public LifeIndexViewGroup(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	
	/**
	 * Restriction strings containing 号 are treated as an odd/even rule rather than a
	 * comma-separated list of digits.
	 */
	private boolean isNumberLimit(String limitTypeString){
		return limitTypeString.contains("号");
	}
	
	private void setClothImage(String type){
		if(shortSleeveNames.contains(type)){
			clothImage.setImageResource(R.drawable.short_sleeve_cloth);
		}
		if(jacketNames.contains(type)){
			clothImage.setImageResource(R.drawable.middle_sleeve_cloth);
		}
		if(coatNames.contains(type)){
			clothImage.setImageResource(R.drawable.long_sleeve_cloth);
		}
	}
	
	/**
	 * Two formats are handled. An example of a list is "1,6": it becomes [1, 6] and is shown as
	 * NUMBERS. Five or more entries, such as "1,3,5,7,9", collapse to ODD_EVEN, with parity taken
	 * from the first entry only (1 gives odd). setDisplayType must come before setOddOrEven or
	 * setNumbers, because NumberBitmapView ignores those setters unless its type already matches.
	 */
	private void setNumbers(String limitTypeString){
		if(isNumberLimit(limitTypeString)){
			numberView.setDisplayType(NumberBitmapView.DisplayType.ODD_EVEN);
			// A string containing 单 selects the odd badge; anything else selects even.
			if(limitTypeString.contains("单")){
				numberView.setOddOrEven(true);
			}else{
				numberView.setOddOrEven(false);
			}
		}else{
			try {
				String[] numberStrings = limitTypeString.split(",");
				List<Integer> numbers = new ArrayList<Integer>();
				for(String s : numberStrings){
					numbers.add(Integer.valueOf(NumberParser.parseInt(s)));
				}
				if(numbers.size()>=5){
					numberView.setDisplayType(NumberBitmapView.DisplayType.ODD_EVEN);
					if(numbers.get(0)%2==0){
						numberView.setOddOrEven(false);
					}else{
						numberView.setOddOrEven(true);
					}
				}else{
					numberView.setDisplayType(NumberBitmapView.DisplayType.NUMBERS);
					numberView.setNumbers(numbers);
				}
			} catch (Exception e) {
				setVLLayout(false);
			}
		}
	}
	
	/**
	 * The restriction row and line1 are always shown or hidden together.
	 */
	private void setVLLayout(boolean isShow){
		if(isShow){
			vlLayout.setVisibility(VISIBLE);
			line1Layout.setVisibility(VISIBLE);
		}else{
			vlLayout.setVisibility(GONE);
			line1Layout.setVisibility(GONE);
		}
	}
	
	
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lifeindexview, this);

        this.context = context;

        vlLayout = (RelativeLayout) view.findViewById(R.id.vl_layout);
        line1Layout = (RelativeLayout) view.findViewById(R.id.line1);
        sportsIndexText = (TextView) view.findViewById(R.id.sports_index_text);
        clothImage = (ImageView) view.findViewById(R.id.cloth);
        clothIndexText = (TextView) view.findViewById(R.id.cloth_index);
        numberView = (NumberBitmapView) view.findViewById(R.id.vlnums);
        numberView.setVisibility(VISIBLE);
    }
    
    

    /**
     * The literal "error" is skipped, leaving the previous text. A null argument throws, because
     * equals is called on it.
     */
    public void setClothIndex(String clothIndex){
    	if(!clothIndex.equals("error")){
    		clothIndexText.setText(clothIndex);
    	}
    }

    public void setClothId(int id){
    }

    public void setMorningExerciseIndex(String morningExerciseIndex){
    	if(!morningExerciseIndex.equals("error")){
    		sportsIndexText.setText(morningExerciseIndex);
    	}
    }
    
    /**
     * When vl is non-null, getIsSuccess must not return null. setVLLayout(true) runs before
     * setNumbers so that a parse failure inside setNumbers can still hide the row afterwards. TEXT
     * is set before each setText call because setText is ignored in the other modes.
     */
    public void setVehicleLimit(VehicleLimitEntity vl){
    	if(vl == null){
    		numberView.setDisplayType(NumberBitmapView.DisplayType.TEXT);
    		numberView.setText("暂无数据");
    		setVLLayout(false);
        }else if(vl.getIsSuccess().equals("false")){
        	numberView.setDisplayType(NumberBitmapView.DisplayType.TEXT);
        	numberView.setText("暂无数据");
        	setVLLayout(false);
        }else{
        	setVLLayout(true);
        	if(vl.getEntities().getLimitStatus().equals("1")){
        		setNumbers(vl.getEntities().getLimitStr());
        	}else{
        		numberView.setDisplayType(NumberBitmapView.DisplayType.TEXT);
            	numberView.setText("不限号");
        	}
        }
    }
    
    /**
     * The same dressing description drives both the clothing text and the picture. Null or
     * unsuccessful data replaces only the clothing text and leaves the sports text as it was.
     */
    public void setLifeIndex(LifeIndexEntity lifeIndex){
    	if(lifeIndex == null){
    		clothIndexText.setText("暂无数据");
    	}else if (lifeIndex.getIsSuccess().equals("false")) {
    		clothIndexText.setText("暂无数据");
		}else{
			LifeIndexContentEntity indexEntity = lifeIndex.getEntities();
			clothIndexText.setText(indexEntity.getDressingDesc0());
			setClothImage(indexEntity.getDressingDesc0());
			sportsIndexText.setText(indexEntity.getSportDesc());
		}
    	
    }
    
}
