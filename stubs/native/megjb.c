/*
 * Stand-in for megjb, the carrier's payment library that GameSdkApplication loads for China
 * Mobile and unknown carriers. Nothing of it is called from Java, so it only has to load.
 */
