/*
 * Holds at most one instance per ad network in static fields and forwards the host activity's
 * pause, resume and destroy events to each instance that exists, skipping null ones. It also
 * serves as the fallback handler. resetFallbackIndex sets a shared static cursor to 0, and
 * loadNextFallbackAd advances that cursor and scans forward up to maxIndex for a network to put
 * into the given view. A network that is found gets this manager as its listener and is flagged as
 * a fallback. It is then handed the child view that ViewLookup returns for its priority. All state
 * is static, so every instance of the manager shares the same networks and cursor.
 */
package com.TalreMex.apps;

import android.app.Activity;
import android.view.View;

public final class AdNetworkManager implements FallbackHandler {
	private static FirstAdNetwork firstNetwork;
	private static SecondAdNetwork secondNetwork;
	private static ThirdAdNetwork thirdNetwork;
	private static FourthAdNetwork fourthNetwork;
	private static FifthAdNetwork fifthNetwork;
	private static LeadBoltNetwork leadBoltNetwork;
	private static SeventhAdNetwork seventhNetwork;
	private static EighthAdNetwork eighthNetwork;
	private static NinthAdNetwork ninthNetwork;
	private static NoOpAdNetwork noOpNetwork;
	private static EleventhAdNetwork eleventhNetwork;
	private static TwelfthAdNetwork twelfthNetwork;
	private static ThirteenthAdNetwork thirteenthNetwork;
	/**
	 * Cursor shared by all instances. It is set to 0 by resetFallbackIndex and moves up by one on
	 * each loadNextFallbackAd call with a non-null view, whether or not a network is found.
	 */
	private static int fallbackIndex;
	/**
	 * Constant false, so the LeadBolt branch in loadNextFallbackAd is never taken and maxIndex
	 * works out to 7.
	 */
	private static final boolean debugEnabled;
	private static final boolean verboseLogging;
	private static int networkSlot1;
	private static int networkSlot2;
	private static int networkSlot3;
	private static int networkSlot4;
	private static int networkSlot5;
	private static int networkSlot6;
	private static int networkSlot7;
	private static int networkSlot8;
	private static int networkSlot9;
	private static int networkSlot10;
	private static int networkSlot11;
	private static int networkSlot12;
	private static int networkSlot13;
	private static int networkSlot14;
	private static int networkSlot15;
	private static int networkSlot16;
	private static int networkSlot17;
	private static int networkSlot18;
	private static int networkSlot19;
	private static int networkSlot20;
	private static int networkSlot21;
	private static int networkSlot22;
	private static int networkSlot23;
	private static int networkSlot24;
	private static int networkSlot25;
	private static int networkSlot26;
	private static boolean networkFlag;
	/**
	 * Inclusive upper bound for the fallback scan, fixed once when the class loads.
	 */
	private static final int maxIndex;

	static {
		debugEnabled = false;
		verboseLogging = false;
		// Every slot starts at -1 except networkSlot6, which starts at 0.
		networkSlot1 = -1;
		networkSlot2 = -1;
		networkSlot3 = -1;
		networkSlot4 = -1;
		networkSlot5 = -1;
		networkSlot6 = 0;
		networkSlot7 = -1;
		networkSlot8 = -1;
		networkSlot9 = -1;
		networkSlot10 = -1;
		networkSlot11 = -1;
		networkSlot12 = -1;
		networkSlot13 = -1;
		networkSlot14 = -1;
		networkSlot15 = -1;
		networkSlot16 = -1;
		networkSlot17 = -1;
		networkSlot18 = -1;
		networkSlot19 = -1;
		networkSlot20 = -1;
		networkSlot21 = -1;
		networkSlot22 = -1;
		networkSlot23 = -1;
		networkSlot24 = -1;
		networkSlot25 = -1;
		networkSlot26 = -1;
		networkFlag = false;
		// With debugEnabled false, maxIndex = max(0, 7) = 7.
		maxIndex = Math.max(debugEnabled ? 1 : 0, 7);
	}
	
	/**
	 * Delivers onPause to each network instance in a fixed order. Networks never created are still
	 * null and are skipped, so before any ad exists this does nothing.
	 */
	static void dispatchActivityPause(Activity activity) {
		if (firstNetwork != null)
			firstNetwork.onPause(activity);
		if (secondNetwork != null)
			secondNetwork.onPause(activity);
		if (thirdNetwork != null)
			thirdNetwork.onPause(activity);
		if (fourthNetwork != null)
			fourthNetwork.onPause(activity);
		if (fifthNetwork != null)
			fifthNetwork.onPause(activity);
		if (leadBoltNetwork != null)
			leadBoltNetwork.onPause(activity);
		if (seventhNetwork != null)
			seventhNetwork.onPause(activity);
		if (eighthNetwork != null)
			eighthNetwork.onPause(activity);
		if (ninthNetwork != null)
			ninthNetwork.onPause(activity);
		if (noOpNetwork != null)
			noOpNetwork.onPause(activity);
		if (eleventhNetwork != null)
			eleventhNetwork.onPause(activity);
		if (twelfthNetwork != null)
			twelfthNetwork.onPause(activity);
		if (thirteenthNetwork != null)
			thirteenthNetwork.onPause(activity);
	}
	
	// Only reads each network; has no effect.
	static void touchNetworks() {
		if (firstNetwork != null) {
			FirstAdNetwork network = firstNetwork;
		}
		if (secondNetwork != null) {
			SecondAdNetwork network = secondNetwork;
		}
		if (thirdNetwork != null) {
			ThirdAdNetwork network = thirdNetwork;
		}
		if (fourthNetwork != null) {
			FourthAdNetwork network = fourthNetwork;
		}
		if (fifthNetwork != null) {
			FifthAdNetwork network = fifthNetwork;
		}
		if (leadBoltNetwork != null) {
			LeadBoltNetwork network = leadBoltNetwork;
		}
		if (seventhNetwork != null) {
			SeventhAdNetwork network = seventhNetwork;
		}
		if (eighthNetwork != null) {
			EighthAdNetwork network = eighthNetwork;
		}
		if (ninthNetwork != null) {
			NinthAdNetwork network = ninthNetwork;
		}
		if (noOpNetwork != null) {
			NoOpAdNetwork network = noOpNetwork;
		}
		if (eleventhNetwork != null) {
			EleventhAdNetwork network = eleventhNetwork;
		}
		if (twelfthNetwork != null) {
			TwelfthAdNetwork network = twelfthNetwork;
		}
		if (thirteenthNetwork != null) {
			ThirteenthAdNetwork network = thirteenthNetwork;
		}
	}
	
	/**
	 * Same null-checked fan-out and order as the pause dispatch, delivering onResume.
	 */
	static void dispatchActivityResume(Activity activity) {
		if (firstNetwork != null)
			firstNetwork.onResume(activity);
		if (secondNetwork != null)
			secondNetwork.onResume(activity);
		if (thirdNetwork != null)
			thirdNetwork.onResume(activity);
		if (fourthNetwork != null)
			fourthNetwork.onResume(activity);
		if (fifthNetwork != null)
			fifthNetwork.onResume(activity);
		if (leadBoltNetwork != null)
			leadBoltNetwork.onResume(activity);
		if (seventhNetwork != null)
			seventhNetwork.onResume(activity);
		if (eighthNetwork != null)
			eighthNetwork.onResume(activity);
		if (ninthNetwork != null)
			ninthNetwork.onResume(activity);
		if (noOpNetwork != null)
			noOpNetwork.onResume(activity);
		if (eleventhNetwork != null)
			eleventhNetwork.onResume(activity);
		if (twelfthNetwork != null)
			twelfthNetwork.onResume(activity);
		if (thirteenthNetwork != null)
			thirteenthNetwork.onResume(activity);
	}

	// Intentionally empty.
	static void reserved() {
		
	}
	
	/**
	 * Same null-checked fan-out as pause and resume, delivering onDestroy; the static references
	 * themselves are left unchanged.
	 */
	static void dispatchActivityDestroy(Activity activity) {
		if (firstNetwork != null)
			firstNetwork.onDestroy(activity);
		if (secondNetwork != null)
			secondNetwork.onDestroy(activity);
		if (thirdNetwork != null)
			thirdNetwork.onDestroy(activity);
		if (fourthNetwork != null)
			fourthNetwork.onDestroy(activity);
		if (fifthNetwork != null)
			fifthNetwork.onDestroy(activity);
		if (leadBoltNetwork != null)
			leadBoltNetwork.onDestroy(activity);
		if (seventhNetwork != null)
			seventhNetwork.onDestroy(activity);
		if (eighthNetwork != null)
			eighthNetwork.onDestroy(activity);
		if (ninthNetwork != null)
			ninthNetwork.onDestroy(activity);
		if (noOpNetwork != null)
			noOpNetwork.onDestroy(activity);
		if (eleventhNetwork != null)
			eleventhNetwork.onDestroy(activity);
		if (twelfthNetwork != null)
			twelfthNetwork.onDestroy(activity);
		if (thirteenthNetwork != null)
			thirteenthNetwork.onDestroy(activity);
	}
	
	/**
	 * Restarts the fallback sequence, so the next loadNextFallbackAd call starts its scan at index
	 * 1.
	 */
	@Override
	public final void resetFallbackIndex() {
		fallbackIndex = 0;
	}

	/**
	 * Advances the shared cursor, then searches for a fallback network and attaches it to a child
	 * of adView.
	 */
	@Override
	public final void loadNextFallbackAd(View adView) {
		// A null view skips everything, including the cursor increment.
		if(adView != null) {
			// The cursor is advanced before the scan, so each call moves past the previous
			// attempt; from 0 the scan starts at 1 and fallbackIndex becomes 1. The local i keeps
			// counting without being written back, so fallbackIndex moves by exactly one per call.
			int i = fallbackIndex + 1;
			fallbackIndex = i;

			AdNetwork network = null;

			// Scans i up to maxIndex inclusive. With debugEnabled false no iteration matches, so i
			// simply climbs to 8 and network stays null; starting from 1, that takes seven
			// increments.
			while(i <= maxIndex) {
				if(debugEnabled && i == -1) {
					// Created lazily, then reused by later calls and reached by the lifecycle
					// dispatchers.
					if(leadBoltNetwork == null) {
						leadBoltNetwork = new LeadBoltNetwork();
					}

					network = leadBoltNetwork;

					break;
				} else {
					++i;
				}
			}

			// Points the chosen network back at this handler and flags it as a fallback before any
			// view is attached.
			if(network != null) {
				network.listener = this;
				network.isFallback = true;
			}

			if(network != null) {
				// The child is looked up by the network's priority; if none is found, the network
				// is given no view.
				View toSet = ViewLookup.findChild(adView, network.getPriority());
				if(toSet != null) {
					network.isViewReady(toSet);
				}
			}
		}
	}

}
