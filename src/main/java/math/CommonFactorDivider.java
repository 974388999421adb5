package math;

public final class CommonFactorDivider {
    private static final int[] PRIMES = {2, 3, 5, 7};

    // Divides every value by each small prime for as long as that prime divides all of them.
    public static int[] divideCommonFactors(int[] values) {
        // Works on a copy, so the caller's array is left unchanged.
        int[] result = new int[values.length];
        System.arraycopy(values, 0, result, 0, values.length);

        // i advances only when a prime fails, or finds nothing but zeros, so the same prime is
        // retried after each division: {12, 18} becomes {6, 9}, then {2, 3}.
        int i = 0;
        while (i < PRIMES.length) {
            int prime = PRIMES[i];
            int divisor = prime;

            int[] view = result;
            int[] scan = result;
            int length = result.length;
            int pos = 0;
            boolean allDivisible;
            // Zero never shrinks, so no values or only zeros count as a failed prime.
            boolean nonZero = false;
            while (true) {
                if (pos >= length) {
                    allDivisible = true;
                    break;
                }
                int value;
                if ((value = scan[pos]) % divisor != 0) {
                    allDivisible = false;
                    break;
                }
                nonZero |= value != 0;
                pos++;
            }

            if (allDivisible && nonZero) {
                for (int k = 0; k < result.length; k++) {
                    result[k] /= prime;
                }
            } else {
                i++;
            }
        }

        return result;
    }
}
