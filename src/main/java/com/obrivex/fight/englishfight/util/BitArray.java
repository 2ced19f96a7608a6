package com.obrivex.fight.englishfight.util;

/**
 * Bit array
 *
 */
public class BitArray {
	
	// How many bits are stored in each word
	int bitsPerWord = 32 ;
	
	// The bits storage
	int[] bits;
	// How many bits
	int bitCount;
	// How many words have been allocated
	int wordCount;
	
	/**
	 * Rounds up to whole words: 33 bits need 2 words, 32 bits need 1. The default fills whole
	 * words, so bits past bitCount take it too.
	 */
	public void allocate( int _minimumBits, int _defaultValue )
	{
		// Calculate how many words are needed (rounded up) 
		bitCount = _minimumBits;
		wordCount = bitCount / bitsPerWord;
		if( bitCount % bitsPerWord != 0 )
			wordCount ++ ; 
		if ((wordCount==0) && (_minimumBits!=0)) wordCount ++;
		
		// Allocate this number of words 
		bits = new int[ wordCount ];
		
		// Set all these words to default
		for ( int i=0; i < bits.length ; i++)
		{
			bits[i] = _defaultValue ;
		}
	}
	
	/**
	 * A null source copies zeros. bitCount becomes a whole number of words, e.g. 3 words give 96
	 * bits.
	 */
	public void copyFrom( int[] _sourceBits, int _wordCount)
	{
		if ( _sourceBits==null ) _sourceBits = new int[_wordCount];
		if ( _wordCount>wordCount ) bits = new int[_wordCount];
		wordCount = _wordCount ;
		bitCount = wordCount * 32 ;
		
		for (int i=0; i<_wordCount; i++)
		{
			bits[i] = _sourceBits[i];
		}
	}
	
	/**
	 * Bounds are checked against the allocated array, not against wordCount.
	 */
	public int getWord( int _wordNr )
	{
		// invalid word numbers return 0
		if ((_wordNr<0) || (_wordNr>=bits.length)) return 0;
		return bits[ _wordNr ];
	}
	
	/**
	 * Returns 1 when the bit was written and 0 when _bitNr is at or beyond bitCount.
	 */
	public int setBit( int _bitNr, boolean _state )
	{
		if( _bitNr >= bitCount ) return 0;
		
		// find which word
		int bitWord = _bitNr / bitsPerWord ;
		// and which bit in that word
		int bitInWord = _bitNr % bitsPerWord ;
		
		if (_state)
		{
			// set the bit
			bits[bitWord] |= (1<<bitInWord);
		}
		else
		{
			// clear the bit AND
			bits[bitWord] &= ~(1<<bitInWord) ;
		}	
		return 1 ;
	}
	
	public boolean getBit( int _bitNr )
	{
		if( _bitNr >= bitCount ) return false ;

		// bit number to word number
		int bitWord = _bitNr / bitsPerWord ;
		// and which bit in that word
		int bitInWord = _bitNr % bitsPerWord ;
		
		if ( (bits[ bitWord ] & (1 << bitInWord)) != 0 ) 
			return true;
		else 
			return false ;
	}
	
	@Override
	public String toString()
	{
		// Draw bits as characters in a String (for debug)
		String s = "" ;
		for( int b = 0; b < bitCount; b++) 
		{
			s += getBit(b)?"1":"0";
		}
		return s ;
	}

}
